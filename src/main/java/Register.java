/**
 * Holds one value: cycle copies input to output, and reset sets output back to -1.
 */
public class Register {

	//Register part
	public void cycle(){
		output = input;
	}
	public void reset(){
		output = -1;
	}
	//fields
	public long output = -1;
	public long input = -1;
}
