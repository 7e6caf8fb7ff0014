/*
 * Swing applet, also runnable in a window through main, that takes a bit width, rotate amount,
 * operation, two operands and two faulty-bit masks, checks them and steps a TB_NBit_ALU testbench
 * through its cycles. Start Simulation parses the fields into the shared rero_status, validates
 * them with checkProcess, builds and resets the testbench, logs the inputs and hands the status to
 * the diagram. Step runs one testbench cycle, appends a line to the log and redraws the diagram
 * from the status the testbench filled in. Focus on any input field disables Step and re-enables
 * Start, so changed inputs must be generated again before stepping.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The applet registers itself as the listener for its own buttons, input fields and operation box,
 * so each handler below dispatches on the event source.
 */
public class RERO extends JApplet implements ActionListener,FocusListener,ItemListener{
    Dimension maxsize;

    /**
     * Lays out the control panel as a two-column grid: labels sit in column 0, anchored east with
     * weightx 10, and inputs sit in column 1, filled horizontally with weightx 90. The row index
     * comes from the count field, so rows follow on from whatever value it held before the call.
     */
    public void init(){
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints constraints = new GridBagConstraints();
	JPanel ctrl = new JPanel();
	ctrl.setLayout(gridbag);
	ctrl.setSize(200,200);

	//レイアウトマネージャを編集(GridBagLayout)
	buildConstraints(constraints,0, count++, 1, 1, 10, 40);
	constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.EAST;
	gridbag.setConstraints(label_dummy1, constraints);
	ctrl.add(label_dummy1);

	// Each label and field pair shares one row: the label reads count without advancing it, and
	// the field's count++ moves on to the next row.
	buildConstraints(constraints,0, count, 1, 1, 10, 40);
	constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.EAST;
	gridbag.setConstraints(label_num_of_bits, constraints);
	ctrl.add(label_num_of_bits);
	buildConstraints(constraints, 1, count++, 1, 1, 90, 0);
	constraints.fill = GridBagConstraints.HORIZONTAL;
	gridbag.setConstraints(tf_num_of_bits, constraints);
	ctrl.add(tf_num_of_bits);

	buildConstraints(constraints,0, count, 1, 1, 10, 40);
	constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.EAST;
	gridbag.setConstraints(label_rotate_bits, constraints);
	ctrl.add(label_rotate_bits);
	buildConstraints(constraints, 1, count++, 1, 1, 90, 0);
	constraints.fill = GridBagConstraints.HORIZONTAL;
	gridbag.setConstraints(tf_rotate_bits, constraints);
	ctrl.add(tf_rotate_bits);

	buildConstraints(constraints,0, count, 1, 1, 10, 40);
	constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.EAST;
	gridbag.setConstraints(label_operation, constraints);
	ctrl.add(label_operation);
	// Item order fixes the indices 0 to 3 that value[2], printStep and printProcess map back to
	// OR, AND, NOT and ADD; reordering here changes the operation code sent to the testbench.
	cb_operation.addItem("OR");
	cb_operation.addItem("AND");
	cb_operation.addItem("NOT");
	cb_operation.addItem("ADD");
	cb_operation.addItemListener(this);
	buildConstraints(constraints, 1, count++, 1, 1, 90, 0);
	constraints.fill = GridBagConstraints.HORIZONTAL;
	gridbag.setConstraints(cb_operation, constraints);
	ctrl.add(cb_operation);

	buildConstraints(constraints,0, count, 1, 1, 10, 40);
	constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.EAST;
	gridbag.setConstraints(label_a, constraints);
	ctrl.add(label_a);
	buildConstraints(constraints, 1, count++, 1, 1, 90, 0);
	constraints.fill = GridBagConstraints.HORIZONTAL;
	gridbag.setConstraints(tf_a, constraints);
	ctrl.add(tf_a);

	buildConstraints(constraints,0, count, 1, 1, 10, 40);
	constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.EAST;
	gridbag.setConstraints(label_b, constraints);
	ctrl.add(label_b);
	buildConstraints(constraints, 1, count++, 1, 1, 90, 0);
	constraints.fill = GridBagConstraints.HORIZONTAL;
	gridbag.setConstraints(tf_b, constraints);
	ctrl.add(tf_b);

	buildConstraints(constraints,0, count, 1, 1, 10, 40);
	constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.EAST;
	gridbag.setConstraints(label_carry_faulty_bits, constraints);
	ctrl.add(label_carry_faulty_bits);
	// Starts read-only to match the initial OR selection; only the ADD choice in itemStateChanged
	// makes it editable, and Start Simulation reads its text either way.
	tf_carry_faulty_bits.setEditable(false);
	buildConstraints(constraints, 1, count++, 1, 1, 90, 0);
	constraints.fill = GridBagConstraints.HORIZONTAL;
	gridbag.setConstraints(tf_carry_faulty_bits, constraints);
	ctrl.add(tf_carry_faulty_bits);

	buildConstraints(constraints,0, count, 1, 1, 10, 40);
	constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.EAST;
	gridbag.setConstraints(label_sum_faulty_bits, constraints);
	ctrl.add(label_sum_faulty_bits);
	buildConstraints(constraints, 1, count++, 1, 1, 90, 0);
	constraints.fill = GridBagConstraints.HORIZONTAL;
	gridbag.setConstraints(tf_sum_faulty_bits, constraints);
	ctrl.add(tf_sum_faulty_bits);

	buildConstraints(constraints,0, count++, 1, 1, 10, 40);
	constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.EAST;
	gridbag.setConstraints(label_dummy2, constraints);
	ctrl.add(label_dummy2);

	// Buttons start at column 1, span two cells with weightx 0 and take vertical weight 20; anchor
	// stays at EAST from the previous row, which has no effect with horizontal fill.
	buildConstraints(constraints, 1, count++, 2, 1, 0, 20);
	constraints.fill = GridBagConstraints.HORIZONTAL;
	gridbag.setConstraints(bt_gen_ckt, constraints);
	ctrl.add(bt_gen_ckt);

	buildConstraints(constraints, 1, count++, 2, 1, 0, 20);
	constraints.fill = GridBagConstraints.HORIZONTAL;
	gridbag.setConstraints(bt_step, constraints);
	ctrl.add(bt_step);

	buildConstraints(constraints,0, count++, 1, 1, 10, 40);
	constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.EAST;
	gridbag.setConstraints(label_dummy3, constraints);
	ctrl.add(label_dummy3);

	buildConstraints(constraints, 1, count++, 2, 1, 0, 20);
	constraints.fill = GridBagConstraints.HORIZONTAL;
	gridbag.setConstraints(bt_clear, constraints);
	ctrl.add(bt_clear);

	buildConstraints(constraints,0, count++, 1, 1, 10, 40);
	constraints.fill = GridBagConstraints.NONE;
	constraints.anchor = GridBagConstraints.EAST;
	gridbag.setConstraints(label_dummy4, constraints);
	ctrl.add(label_dummy4);


    // Controls and diagram split the upper area into two equal columns, with the scrolling log
    // along the bottom.
    sub_panel.setLayout(new GridLayout(1,2,10,10));
    sub_panel.add(ctrl);
    sub_panel.add(gc_diagram);
    master_panel.setLayout(new BorderLayout());
    master_panel.add("Center", sub_panel);
    master_panel.add("South", sc_result);
    
    setSize(800,600);
    setContentPane(master_panel);
	setVisible(true);
	// Step stays off until a circuit has been generated, because its handler needs a testbench.
	bt_step.setEnabled(false);
	//ActionListener...
	bt_gen_ckt.addActionListener(this);
	bt_step.addActionListener(this);
	bt_clear.addActionListener(this);
	//FocusListener
	tf_num_of_bits.addFocusListener(this);
	tf_rotate_bits.addFocusListener(this);
	tf_a.addFocusListener(this);
	tf_b.addFocusListener(this);
	tf_carry_faulty_bits.addFocusListener(this);
	tf_sum_faulty_bits.addFocusListener(this);
	cb_operation.addFocusListener(this);
	
    }

    //Start outside a browser: the applet host's part
    public static void main(String[] arguments){
	JFrame frame = new JFrame("RERO-K Simulator");
	RERO applet = new RERO();
	// init and start are called by hand, in the order a browser would call them, before the applet
	// is placed in the frame.
	applet.init();
	applet.start();
	frame.add(applet);
	frame.setSize(800,600);
	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	frame.setVisible(true);
    }

    /**
     * Sets only the grid position, span and weights on the shared constraints object; fill and
     * anchor keep whatever the previous row set, which is why each caller assigns fill, and for
     * labels anchor, right after this call.
     */
    public void buildConstraints(GridBagConstraints gbc,
				 int gx, int gy,
				 int gw, int gh,
				 int wx, int wy){
	gbc.gridx = gx;
	gbc.gridy = gy;
	gbc.gridwidth = gw;
	gbc.gridheight = gh;
	gbc.weightx = wx;
	gbc.weighty = wy;
    }

    //ActionListener
    public void actionPerformed(ActionEvent evt){
   	Object source = evt.getSource();
	if (source == bt_gen_ckt){
	    // Slots 0 to 6 receive the parsed inputs in the same order they are copied into
	    // rero_status below.
	    long value[] = new long [9];
	    //numofbits
	    try{
	    // Long.decode accepts decimal, 0x, 0X or # hex and leading-zero octal, so the default "16"
	    // gives 16 and the A default "0x0FFF" gives 4095; the width is narrowed through intValue
	    // before being stored.
	    value[0] = Long.decode(tf_num_of_bits.getText()).intValue();
	    //rotatebits
	    value[1] = Long.decode(tf_rotate_bits.getText());
	    // Only a console message; the width-plus-rotate limit is enforced by checkProcess.
	    if(value[1]+value[0]>32){
		System.out.println("32 error");
	    }
	    //operation
	    value[2] = cb_operation.getSelectedIndex();
	    //operandA
	    value[3] = Long.decode(tf_a.getText());
	    //operandB
	    value[4] = Long.decode(tf_b.getText());
	    //faulty bit(carry)
	    String carry_faulty_bits=tf_carry_faulty_bits.getText();
	    // The TextExtracter turns the field text into a Vector and then into a long mask, which
	    // checkProcess requires to stay below 2^(numOfBits+1).
	    Vector vct=te.Extract(carry_faulty_bits);
	    value[5] = te.MarkFaultyBits(vct);
	    //faulty bit(sum)
	    String sum_faulty_bits=tf_sum_faulty_bits.getText();
	    vct=te.Extract(sum_faulty_bits);
	    value[6] = te.MarkFaultyBits(vct);
	    }catch(NumberFormatException e){
		ta_result.append("\nERROR: Input values should be numbers. Circuit is not generated.");
		bt_step.setEnabled(false);
		return;
	    }
	    
	    // The output fields are set to -1 so the diagram and log show no results until the first
	    // step writes real values.
	    int i=0;
	    rero_status.numOfBits = value[i++];
	    rero_status.rotatedBits = value[i++];
	    rero_status.operation = value[i++];
	    rero_status.operandA = value[i++];
	    rero_status.operandB = value[i++];
	    rero_status.carry_faultyBits = value[i++];
	    rero_status.sum_faultyBits = value[i++];
	    rero_status.bra = -1;
	    rero_status.brb = -1;
	    rero_status.bro = -1;
	    rero_status.reg_in=-1;
	    rero_status.o=-1;
	    rero_status.error=-1;
	    // checkProcess reads both faulty masks back from rero_status, so they must be stored above
	    // before this call; it decodes the other values again from the fields.
	    if(checkProcess() == true){
		// The testbench keeps this same rero_status object and writes each step's outputs into it,
		// so the diagram and printStep read them from here.
		tb = new TB_NBit_ALU(rero_status);
		// Start stays disabled until focusGained enables it again, so a running circuit is
		// replaced only after an input field is touched.
		bt_gen_ckt.setEnabled(false);
		bt_step.setEnabled(true);
		printProcess();
		gc_diagram.setstatus(rero_status);
		gc_diagram.repaint();
	    }
	    // reset loads the operands into the input rotators and zeroes the step counter; it also
	    // runs on an earlier testbench when validation fails.
	    if(tb != null){
		tb.reset();
	    }
	}else if(source==bt_step){
	    // Step is enabled only after a successful generation, so tb is set here; each press
	    // advances the pipeline by one cycle.
	    tb.execute();
	    printStep();
	    // getStatus returns the object shared with rero_status, now filled with this cycle's
	    // values.
	    gc_diagram.setstatus(tb.getStatus());
	    gc_diagram.repaint();
        }else if(source==bt_clear){
	    // Only the log is cleared; the testbench and diagram keep their state.
	    ta_result.setText("");
	    repaint();
      	}
    }

    //FocusListener
    public void focusLost(FocusEvent evt){
    }
    /**
     * Every registered source takes the same path: Step is disabled, Start is enabled and the
     * diagram is redrawn from a fresh default RERO_Status, so old results vanish as soon as an
     * input is touched. The old testbench is kept, but it cannot be stepped until Start builds a
     * new one.
     */
    public void focusGained(FocusEvent evt){
	Object source = evt.getSource();
	if(source instanceof JTextField){
	    if (source==tf_num_of_bits){
		bt_step.setEnabled(false);
	    }else if(source==tf_rotate_bits){
		bt_step.setEnabled(false);
	    }else if(source==tf_a){
		bt_step.setEnabled(false);
	    }else if(source==tf_b){
		bt_step.setEnabled(false);
	    }else if(source==tf_carry_faulty_bits ){
		bt_step.setEnabled(false);
	    }else if(source==tf_sum_faulty_bits ){
		bt_step.setEnabled(false);
	    }
	}else if(source==cb_operation){
	    bt_step.setEnabled(false);
	}
	bt_gen_ckt.setEnabled(true);
	RERO_Status status = new RERO_Status();
	gc_diagram.setstatus(status);
	gc_diagram.repaint();
    }

    //ItemListener
    public void itemStateChanged(ItemEvent evt){
	Object source = evt.getSource();
	if(source == cb_operation){
	    Object newPick=evt.getItem();
	    if(newPick.toString()=="OR"){
		tf_carry_faulty_bits.setEditable(false);
		tf_b.setEditable(true);
	    }
	    if(newPick.toString()=="AND"){
		tf_carry_faulty_bits.setEditable(false);
		tf_b.setEditable(true);
	    }
	    if(newPick.toString()=="NOT"){
		tf_carry_faulty_bits.setEditable(false);
		tf_b.setEditable(false);
	    }
	    if(newPick.toString()=="ADD"){
		tf_carry_faulty_bits.setEditable(true);
		tf_b.setEditable(true);
	    }
	}
    }
    

    //Check TextField Value
    boolean check_format(String text){
	if(!(text.startsWith("0x") || text.startsWith("0X"))){
	    return false;
	}
	return true;

    }
    /**
     * Applies the rules in order and stops at the first failure, logging it and disabling Step:
     * width at least 1, rotate amount at least 1, width at most 30, width plus rotate at most 32,
     * operands below 2^width and both masks below 2^(width+1). The defaults pass: 16 and 3 give 17
     * ≤ 31 and 19 ≤ 32, A = 4095 < 65536, and the masks must stay below 131072.
     */
    boolean checkProcess(){
	long num_of_bits = Long.decode(tf_num_of_bits.getText()).intValue();
	long rotate_bits = Long.decode(tf_rotate_bits.getText());
	long operandA = Long.decode(tf_a.getText());
	long operandB = Long.decode(tf_b.getText());
	long carry_faulty_bits = rero_status.carry_faultyBits;
	long sum_faulty_bits = rero_status.sum_faultyBits;
	if (num_of_bits < 1){
	    ta_result.append("\nERROR: '# of bit slices' should be bigger than 1. Circuit is not generated.");
	    bt_step.setEnabled(false);
	    return false;
	}else if(rotate_bits < 1){
	    ta_result.append("\nERROR: '" + "Rotate amount" + "' should be bigger than 1. Circuit is not generated.");
	    bt_step.setEnabled(false);
	    return false;
	}else if((num_of_bits+1) > 31){
	    ta_result.append("\nERROR: 31 > '" +"# of bit slices" + "' + 1' should be smaller than 31., Circuit is not generated.");
		bt_step.setEnabled(false);
	    return false;
	}else if((num_of_bits+rotate_bits) > 32){
	    ta_result.append("\nERROR: '" + "# of bit slices" + "' + '" + "Rotate amount" + "' should be 32 or smaller. Circuit is not generated.");
	    bt_step.setEnabled(false);
	    return false;
	}else if(Math.pow(2,num_of_bits) <= operandA){
	  ta_result.append("\nERROR: '" + "Operand A" + "' should be smaller than pow(2,num_of_bits). Circuit is not generated.");
	    bt_step.setEnabled(false);
	  return false;
	}else if(Math.pow(2,num_of_bits) <= operandB){
	  ta_result.append("\nERROR: '" + "Operand B" + "' should be smaller than pow(2,num_of_bits). Circuit is not generated.");
	    bt_step.setEnabled(false);
	  return false;
	}else if(Math.pow(2,(num_of_bits+1)) <= carry_faulty_bits){
	  ta_result.append("\nERROR: '" + "faulty bit(carry)" + "' should be in range from 0 to pow(2,num_of_bits). Circuit is not generated.");
	    bt_step.setEnabled(false);
	  return false;
	}else if(Math.pow(2,(num_of_bits+1)) <= sum_faulty_bits){
	  ta_result.append("\nERROR: '" + "faulty bit(out)" + "' should be in range from 0 to pow(2,num_of_bits). Circuit is not generated.");
	    bt_step.setEnabled(false);
	  return false;
	}
	
	// Step is enabled here as well as by the caller.
	bt_step.setEnabled(true);
	return true;
    }
    //Print one step of the operation
    void printStep(){
	RERO_Status status = tb.getStatus();
	UDLong bsa = new UDLong(status.bra,status.numOfBits+1);
	UDLong bsb = new UDLong(status.brb,status.numOfBits+1);
	UDLong bso = new UDLong(status.bro,status.numOfBits+1);
	ta_result.append(bsa.toBinaryString());
	switch((int)(status.operation)){
	case 0:
	    ta_result.append(" OR ");
	    break;
	case 1:
	    ta_result.append(" AND ");
	    break;
	case 2:
	    ta_result.append(" NOT ");
	    break;
	case 3:
	    ta_result.append(" ADD ");
	    break;
	default:
	    while(true);
	}
	ta_result.append(bsb.toBinaryString());
	ta_result.append(" = ");
	ta_result.append(bso.toBinaryString());
	ta_result.append("\n");
	
    }

    //Print input values
    void printProcess(){
	ta_result.append("\nWidth of operand :");
	ta_result.append(tf_num_of_bits.getText());
	ta_result.append("\nRotate amount :");
	ta_result.append(tf_rotate_bits.getText());
	ta_result.append("\nOperation :");
	switch(cb_operation.getSelectedIndex()){
	case 0:
	    ta_result.append("OR");
	    break;
	case 1:
	    ta_result.append("AND");
	    break;
	case 2:
	    ta_result.append("NOT");
	    break;
	case 3:
	    ta_result.append("ADD");
	    break;
	default:
	    while(true);
	}
	ta_result.append("\nOperand A :");
	ta_result.append(tf_a.getText());
	ta_result.append("\nOperand B :");
	ta_result.append(tf_b.getText());
	ta_result.append("\nFaulty Bits (carry) :");
	ta_result.append(tf_carry_faulty_bits.getText());
	ta_result.append("\nFaulty Bits (sum) :");
	ta_result.append(tf_sum_faulty_bits.getText());
	ta_result.append("\n");
    }

    //コンポーネント
    //ラベル
    JLabel label_num_of_bits = new JLabel("Width of operand :", SwingConstants.LEFT);
    JLabel label_rotate_bits = new JLabel("Rotate amounts :", SwingConstants.LEFT);
    JLabel label_a = new JLabel("Operand A :", SwingConstants.LEFT);
    JLabel label_b = new JLabel("Operand B :",SwingConstants.LEFT);
    JLabel label_carry_faulty_bits = new JLabel("Faulty Bits(carry) :",SwingConstants.LEFT);
    JLabel label_carry_fault_type = new JLabel("Fault Type(carry) :",SwingConstants.LEFT);
    JLabel label_sum_faulty_bits = new JLabel("Faulty Bits(out) :",SwingConstants.LEFT);
    JLabel label_sum_fault_type = new JLabel("Fault Type(out) :",SwingConstants.LEFT);
    JLabel label_operation = new JLabel("Operation :",SwingConstants.LEFT);
    JLabel label_dummy1 = new JLabel(" ",SwingConstants.LEFT);
    JLabel label_dummy2 = new JLabel(" ",SwingConstants.LEFT);
    JLabel label_dummy3 = new JLabel(" ",SwingConstants.LEFT);
    JLabel label_dummy4 = new JLabel(" ",SwingConstants.LEFT);
    //テキストボックス
    JTextField tf_num_of_bits = new JTextField("16", 15);
    JTextField tf_rotate_bits = new JTextField("3", 15);
    JTextField tf_a = new JTextField("0x0FFF",15);
    JTextField tf_b = new JTextField("0x0",15);
    JTextField tf_carry_faulty_bits = new JTextField("",15);
    JTextField tf_sum_faulty_bits = new JTextField("",15);
    //テキストエリア
    JTextArea ta_result = new JTextArea("####RERO-K Simulator####\nType input values & press Generate Circuit.\n",8,40);
    JScrollPane sc_result = new JScrollPane(ta_result);
    //コンボボックス
    JComboBox cb_operation = new JComboBox();
    //ボタンコンポーネント
    JButton bt_gen_ckt = new JButton("Start Simulation");
    JButton bt_step = new JButton("Step");
    JButton bt_clear = new JButton("Clear log");
    //キャンバス
    GraphicCanvas gc_diagram = new GraphicCanvas();
    //status
    RERO_Status rero_status = new RERO_Status();
    //TestBench
    TB_NBit_ALU tb ;
    //パネル
    JPanel sub_panel = new JPanel();
    JPanel master_panel = new JPanel();

    //他
    private int count = 0;
    /**
     * Used by Start Simulation to turn each faulty-bit field into a long mask.
     */
    TextExtracter te = new TextExtracter();
}
