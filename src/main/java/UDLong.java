/*
 * This class is the short for unsigned dynamic long,
 * Now we can only operator on bit level.
 */
public class UDLong {
    //real data
    long value;
    //width of the Unsigned Dynamic Long
    long numOfBits;
    /**
     * Holds the last result of toBinaryString and is rebuilt from empty on each call.
     */
    String binary = "";
    public UDLong(long _value,long _numOfBits) {
        value = _value;
        numOfBits = _numOfBits;
    }
    public String toBinaryString() {
        long i = 0;
        // Shifting this local copy leaves the field unchanged.
        long value = this.value;
        binary = "";
         // A negative value prints every position as z, with the same underscores.
         if(value < 0) {
             for(i = 0;i < numOfBits; ++i) {
                 if(i%4 == 0&& i!=0) {
                     binary = new StringBuffer("_").append(binary).toString();
             }
             binary= new StringBuffer("z").append(binary).toString();
             }
        }
        else {
            // Bits are taken from the lowest end and prepended, with an underscore before every
            // fourth bit, so 10 in 13 bits gives 0_0000_0000_1010.
            for(i = 0;i < numOfBits; ++i) {
                if(i%4 == 0&& i!=0) {
                    binary = new StringBuffer("_").append(binary).toString();
            }
                if((value & 1) == 1)
                    binary = new StringBuffer("1").append(binary).toString();
                else
                    binary = new StringBuffer("0").append(binary).toString();
                
                value = value>>1;
            }
        }
        return binary;
    }
    public static void main(String[] arguments) {
        UDLong test = new UDLong(10,13);
        System.out.println(test.toBinaryString());
    }
}
