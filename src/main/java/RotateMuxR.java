/**
 * Rotates input right by rotatewidth places within a bitwidth+1-bit field when enabled, and
 * otherwise copies input. Each pass saves bit 0, shifts right and puts the saved bit at position
 * bitwidth. With width 16 and amount 3, input 2 gives 32768, undoing RotateMuxL's example.
 */
public class RotateMuxR{
	
	public RotateMuxR(long numBits,long rotateWidth) {
		bitwidth = numBits;
		rotatewidth = rotateWidth;
		check();
	}

	//RotateMUX
	public void cycle(boolean enable){
		if(enable == true){
			boolean lsb = false;
			output = input;
			for(int i = 0; i < rotatewidth; i++){
				if((output & 0x1)==0x1){
					lsb = true;
				}else{
					lsb = false;
				}
				output >>= 1;
				if(lsb == true){
					output |= 1L<<bitwidth;
				}
			}
		}else{
			output = input;
		}
	}
	//initialize
	public void reset(){
		output = -1;
	}
	public void reset(long newInput){
		input = newInput;
		output = -1;
	}
	//Error Check
	void check(){
		if(bitwidth > 32){
			while(true);
		}
		if(rotatewidth > 32){
			while(true);
		}
		if(rotatewidth + (bitwidth) > 63){
			while(true);
		}
	}
	
	//fields
	public long input,output;
	long bitwidth,rotatewidth;
}
