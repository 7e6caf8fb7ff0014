/**
 * Rotates input left by rotatewidth places within a bitwidth+1-bit field when enabled, and
 * otherwise copies input. The first shift happens before the loop; each later shift moves the bit
 * leaving position bitwidth back to bit 0 and masks the field. With width 16 and amount 3, input
 * 32768 gives 2. The constructor sets input to 0 and output to -1.
 */
public class RotateMuxL{
	
	public RotateMuxL(long numBits,long rotateWidth) {
		bitwidth = numBits;
		rotatewidth = rotateWidth;
		check();
		reset(0);
	}

	//RotateMUX
	public void cycle(boolean enable){
		if(enable == true){
			output = (input << 1);
			for(int i = 1; i < rotatewidth; i++){
				output <<= 1;
				if((output & (1L<<(bitwidth+1))) == (1L<<(bitwidth+1))){
					output |= 0x1;
				}
				output = output & ((long)(Math.pow(2,bitwidth+1))-1);
			}
		}else{
			output = input;
		}
	}
	//initialize
	public void reset(long newInput){
		input = newInput;
		output = -1;
	}
	//Error Check
	void check(){
		if(bitwidth > 32 ){
			while(true);
		}
		if(rotatewidth > 32){
			while(true);
		}
		if(rotatewidth + (bitwidth) > 63){
			while(true);
		}
	}

	//TEST Main
	public static void main(String arguments[]){
		RotateMuxL t1 = new RotateMuxL(16,3);
		RotateMuxR t2 = new RotateMuxR(16,3);
		t1.input = 32768;
		t1.cycle(true);
		t2.input = t1.output;
		t2.cycle(true);
	}
	
	//fields
	public long input,output;
	long bitwidth,rotatewidth;
}
