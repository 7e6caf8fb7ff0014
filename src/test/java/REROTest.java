/*
 * JUnit tests that drive the RERO applet the way its host would: `init`, then `start`, then fill
 * in the form and click Start Simulation. Later clicks on the step button advance the simulation.
 * Each test then checks the text log in `ta_result`, which buttons are enabled, and the
 * `RERO_Status` object held by `gc_diagram`. The tests read that status object once and check it
 * again after later clicks, so they rely on the applet updating the same object in place.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import org.junit.Test;

//The jobs of shared/JOBS.md, run through the applet as its host starts it
public class REROTest {

    //A started applet with the form filled in and Start Simulation pressed
    private RERO start(String width, String rotate, int operation, String a, String b, String carry, String sum){
	RERO rero = new RERO();
	rero.init();
	rero.start();
	rero.tf_num_of_bits.setText(width);
	rero.tf_rotate_bits.setText(rotate);
	rero.cb_operation.setSelectedIndex(operation);
	rero.tf_a.setText(a);
	rero.tf_b.setText(b);
	rero.tf_carry_faulty_bits.setText(carry);
	rero.tf_sum_faulty_bits.setText(sum);
	// `doClick(0)` runs the action listeners right away on this thread with no press delay, so
	// everything the click does is done before this method returns.
	rero.bt_gen_ckt.doClick(0);
	return rero;
    }

    //Job 2
    @Test
    public void startSimulationLogsTheInputsAndBuildsTheCircuit(){
	// The width is given in hex and must parse to 16. The sum faulty bits 1, 2 and 0xa (10) give
	// the mask 0x2 + 0x4 + 0x400 = 0x406.
	RERO rero = start("0x10", "3", 3, "0x0FFF", "0x0", "", "1 2 0xa");
	String log = rero.ta_result.getText();
	for(String line : new String[]{"Width of operand :0x10", "Rotate amount :3", "Operation :ADD",
		"Operand A :0x0FFF", "Operand B :0x0", "Faulty Bits (sum) :1 2 0xa"}){
	    assertTrue(line, log.contains(line));
	}
	RERO_Status status = rero.gc_diagram.rero_status;
	assertEquals(16, status.numOfBits);
	assertEquals(0x0FFF, status.operandA);
	assertEquals(0x406, status.sum_faultyBits);
	assertNotNull(rero.tb);
	assertFalse(rero.bt_gen_ckt.isEnabled());
	assertTrue(rero.bt_step.isEnabled());
    }

    //Job 3: each rule of checkProcess refuses the circuit, within a time limit since a rotate amount over 32 once hung
    @Test(timeout = 20000)
    public void inputChecksRefuseTheCircuit(){
	// Each row holds width, rotate amount, operand A, operand B, carry faulty bits, sum faulty
	// bits and the expected error text.
	String[][] cases = {
	    {"", "3", "0x0", "0x0", "", "", "Input values should be numbers."},
	    {"0", "3", "0x0", "0x0", "", "", "'# of bit slices' should be bigger than 1."},
	    {"16", "0", "0x0", "0x0", "", "", "'Rotate amount' should be bigger than 1."},
	    {"31", "3", "0x0", "0x0", "", "", "31 > '# of bit slices' + 1' should be smaller than 31."},
	    {"16", "33", "0x0", "0x0", "", "", "'# of bit slices' + 'Rotate amount' should be 32 or smaller."},
	    {"16", "3", "0x1FFFF", "0x0", "", "", "'Operand A' should be smaller than pow(2,num_of_bits). Circuit is not generated."},
	    {"16", "3", "0x0", "0x10000", "", "", "'Operand B' should be smaller than pow(2,num_of_bits)."},
	    {"16", "3", "0x0", "0x0", "17", "", "'faulty bit(carry)' should be in range"},
	    {"16", "3", "0x0", "0x0", "", "17", "'faulty bit(out)' should be in range"}};
	for(String[] c : cases){
	    // Operation 3 is ADD, which is the only operation whose carry faulty bits field is
	    // editable.
	    RERO rero = start(c[0], c[1], 3, c[2], c[3], c[4], c[5]);
	    assertTrue(c[6], rero.ta_result.getText().contains("ERROR: " + c[6]));
	    // A refused input must leave no stepping object and the step button must stay disabled.
	    assertNull(rero.tb);
	    assertFalse(rero.bt_step.isEnabled());
	}
    }

    //Job 4: three steps through both rotators, the ALU, the register and the checker
    @Test
    public void stepComputesEachOperationFaultFree(){
	String[] names = {"OR", "AND", "NOT", "ADD"};
	long b = 0x1111;
	// Each pair is operand A and the result the log line should show for operation index 0 to 3,
	// with B fixed at 0x1111.
	long[][] cases = {{0xBEEF, 0xBEEF | b}, {0xBEEF, 0xBEEF & b}, {0xFFFF, 0x10000}, {0xBEEF, 0xBEEF + b}};
	for(int operation = 0; operation < cases.length; operation++){
	    long a = cases[operation][0], result = cases[operation][1];
	    RERO rero = start("16", "3", operation, "0x" + Long.toHexString(a), "0x1111", "", "");
	    RERO_Status status = rero.gc_diagram.rero_status;
	    rero.bt_step.doClick(0);
	    assertEquals(a, status.bra);
	    // The operands are printed as 17-bit binary strings, one bit wider than the 16-bit slice
	    // count.
	    String line = new UDLong(a, 17).toBinaryString() + " " + names[operation] + " "
		+ new UDLong(b, 17).toBinaryString() + " = " + new UDLong(result, 17).toBinaryString() + "\n";
	    assertTrue(line, rero.ta_result.getText().contains("\n" + line));
	    rero.bt_step.doClick(0);
	    // The second step rotates A left by 3 inside 17 bits, so the top 3 bits wrap around
	    // through `a >> 14`.
	    assertEquals(((a << 3) | (a >> 14)) & 0x1FFFF, status.bra);
	    rero.bt_step.doClick(0);
	    // Only the low 16 bits of the output are compared.
	    assertEquals(result & 0xFFFF, status.o & 0xFFFF);
	    assertEquals(0, status.error);
	}
	//the top bit of the widest operand rotates around all 31 bits
	RERO rero = start("30", "2", 0, "0x20000000", "0x0", "", "");
	rero.bt_step.doClick(0);
	rero.bt_step.doClick(0);
	assertEquals(1, rero.gc_diagram.rero_status.bra);
    }

    //Job 5: faulty bits are caught, and an unflagged result is the right one
    @Test
    public void injectedFaultsAreDetected(){
	// The first case is OR with sum faults at bits 1, 2 and 10. The second is ADD with a carry
	// fault at bit 5.
	String[][] cases = {{"0", "", "1 2 0xa"}, {"3", "5", ""}};
	long[] expected = {0xBEEF | 0x1111, 0xBEEF + 0x1111};
	for(int i = 0; i < cases.length; i++){
	    RERO rero = start("16", "3", Integer.parseInt(cases[i][0]), "0xBEEF", "0x1111", cases[i][1], cases[i][2]);
	    RERO_Status status = rero.gc_diagram.rero_status;
	    int errors = 0;
	    for(int step = 1; step <= 100; step++){
		rero.bt_step.doClick(0);
		// The first two steps only fill the pipeline, so outputs are checked from step 3 onward.
		if(step < 3){
		    continue;
		}
		if(status.error == 1){
		    errors++;
		}else{
		    // Every output that is not flagged must equal the fault-free result.
		    assertEquals(expected[i], status.o & 0xFFFF);
		}
	    }
	    assertTrue(errors > 0);
	}
    }

    //Job 6
    @Test
    public void operationChoiceSetsTheEditableFields(){
	// Only `init` is called here, because the fields' editable state is set when the operation is
	// chosen.
	RERO rero = new RERO();
	rero.init();
	// Each row gives whether B is editable and whether the carry faulty bits field is editable for
	// that operation.
	boolean[][] editable = {{true, false}, {true, false}, {false, false}, {true, true}};
	for(int operation = 3; operation >= 0; operation--){
	    rero.cb_operation.setSelectedIndex(operation);
	    assertEquals(editable[operation][0], rero.tf_b.isEditable());
	    assertEquals(editable[operation][1], rero.tf_carry_faulty_bits.isEditable());
	}
    }

    //Job 7
    @Test
    public void editingAnInputStopsTheStepAndBlanksTheDiagram(){
	RERO rero = start("16", "3", 0, "0x0FFF", "0x0", "", "");
	// The focus listeners are called directly, because a real focus change needs a window that is
	// on screen.
	for(FocusListener listener : rero.tf_a.getFocusListeners()){
	    listener.focusGained(new FocusEvent(rero.tf_a, FocusEvent.FOCUS_GAINED));
	}
	assertFalse(rero.bt_step.isEnabled());
	assertTrue(rero.bt_gen_ckt.isEnabled());
	// An `operandA` of -1 is how the blanked diagram shows up in the status.
	assertEquals(-1, rero.gc_diagram.rero_status.operandA);
    }

    //Job 8
    @Test
    public void clearLogEmptiesTheLog(){
	RERO rero = start("16", "3", 0, "0x0FFF", "0x0", "", "");
	rero.bt_clear.doClick(0);
	assertEquals("", rero.ta_result.getText());
    }
}
