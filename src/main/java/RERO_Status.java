/**
 * Plain holder of one simulation's inputs and its per-step outputs, each output starting at -1.
 */
public class RERO_Status {
	long numOfBits = 16;
	long rotatedBits = 3;
	long operation = 0;
	long operandA = -1;
	long operandB = -1;
	long carry_faultyBits = 0;
	long sum_faultyBits =0;
	//output
	long bra = -1;
	long brb = -1;
	long bro = -1;
	long reg_in=-1;
	long o=-1;
	long error=-1;
	long bre=-1;
	boolean valid(){
		return true;
	}
}
