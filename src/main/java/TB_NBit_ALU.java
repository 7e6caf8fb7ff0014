/**
 * Testbench that shares one RERO_Status with its caller and steps a pipeline of two left rotators
 * feeding an ALU, then a right rotator, a register and an equality checker. reset must run before
 * execute: it loads operands A and B into the rotators, clears the other stages, sets enable to
 * true and the step count to 0. Each execute toggles enable first, so step 1 passes the operands
 * unrotated and step 2 rotates them. From step 2 the right rotator takes the previous ALU output
 * with the opposite enable, rotating a rotated result back; from step 3 the register latches the
 * previous right-rotator output. getValues copies every stage output into the status and sets bre
 * to 1 or 0 from enable.
 */
public class TB_NBit_ALU {
    
    public TB_NBit_ALU(RERO_Status status) {
	simstatus = status;
	numOfBits = simstatus.numOfBits;
	shiftedBits = simstatus.rotatedBits;
	operation = simstatus.operation;
	operandA = simstatus.operandA;
	operandB = simstatus.operandB;
	carry_faultyBits = simstatus.carry_faultyBits;
	sum_faultyBits = simstatus.sum_faultyBits;
	//NbitALU部
	rotateA = new RotateMuxL(numOfBits,shiftedBits);
	rotateB = new RotateMuxL(numOfBits,shiftedBits);
	alu = new NBitrcaALU();
	rotateC = new RotateMuxR(numOfBits,shiftedBits);
	reg = new Register();
	eq = new EqualityChecker();
    }
    
    //Execute Step
    public void execute(){
	if(enable == true){
	    enable = false;
	}else{
	    enable = true;
	}
	rotateA.cycle(enable);
	rotateB.cycle(enable);
	alu.cycle(rotateA.output,rotateB.output,operation,carry_faultyBits,sum_faultyBits,numOfBits,shiftedBits,enable);
	if(count >=1){
	    rotateC.input = alubackup;
	    rotateC.cycle(!enable);
	}
	if(count >=2){
	    reg.input = rotateCbackup;
	    reg.cycle();
	    eq.cycle(rotateC.output,rotateCbackup,numOfBits);
	}
	getValues();
	count++ ;
    }
    
    //Reset Step
    public void reset(){
	enable=true;
	rotateA.reset(simstatus.operandA);
	rotateB.reset(simstatus.operandB);
	alu.reset();
	rotateC.reset();
	eq.reset();
	reg.reset();
	count = 0;
    }
    public void getValues(){
	simstatus.bra = rotateA.output;
	simstatus.brb =rotateB.output;
	rotateAbackup = rotateB.output;
	rotateBbackup = rotateB.output;
	simstatus.bro = alu.output;
	alubackup = alu.output;
	simstatus.reg_in=rotateC.output;
	rotateCbackup = rotateC.output;
	simstatus.o=reg.output;
	regbackup = reg.output;
	simstatus.error=eq.output;
	if(enable){
		simstatus.bre = 1;
	}else{
		simstatus.bre = 0;
	}
    }
    public RERO_Status getStatus(){
	return simstatus;
    }
    public void setStatus(RERO_Status status){
	simstatus = status;
    }
    
    //fields
    boolean enable = true;
    RotateMuxL rotateA,rotateB;
    NBitrcaALU alu;
    RotateMuxR rotateC;
    EqualityChecker eq;
    Register reg;
    long numOfBits,shiftedBits,operation,operandA,operandB,carry_faultyBits,sum_faultyBits;
    long count = 0;
    long rotateAbackup,rotateBbackup,alubackup,rotateCbackup,regbackup;
    RERO_Status simstatus = new RERO_Status();
}
