/*
 * Simulates an ALU with injected faults. cycle runs only when both operands are nonnegative and
 * numOfBits plus shiftedBits is at most 31; it then dispatches on operation to or, and, not or
 * add. Each operation computes its result, overwrites selected bits with random values, stores the
 * result in output and returns it. Set bits in the sum fault mask replace matching result bits
 * with a random 0 or 1 from a fresh Random. In add, set bits in the carry mask also replace the
 * carry passed to the next bit. When a check fails, output keeps its previous value.
 */
import java.util.Random;

public class NBitrcaALU {

    public long input;            //Store the last input
    public long output;           //Store the last output

    /**
     * -1 marks that no result has been produced yet; reset restores the same marker.
     */
    public NBitrcaALU (){
       input = -1;
       output = -1;
    }

    /** (cycle) do operations of the ALU
          @param carry_faulty_bits (the faulty bits in carry path, only for adding operation)
          @param sum_faulty_bits (the faulty bits for sum path)
          @param a (first operand) contain the shifted bits
          @param b (second operand)
          @param operation
              0 = OR
              1 = AND
              2 = NOT a
              3 = ADD
          @param numOfBits number of bits behind the shifted ones in the operands */
    public void cycle(long a,
                             long b,
                             long operation,
                             long carry_faulty_bits,
                             long sum_faulty_bits,
                             long numOfBits,
                             long shiftedBits,
                             boolean enable){
        // This if guards the whole switch, so a failed check runs no operation and leaves output
        // unchanged.
        if (CheckSign(a,b) && CheckLimit(numOfBits,shiftedBits))
        switch ((int)operation){
        case 0:
                or(a,b,sum_faulty_bits,enable);
            break;
        case 1:
            and(a,b,sum_faulty_bits,enable);
            break;
        case 2:
            not(a,sum_faulty_bits,numOfBits,shiftedBits,enable);
            break;
        case 3:
            add(a,b,sum_faulty_bits,carry_faulty_bits,numOfBits,shiftedBits,enable);
            break;
        default:
            while (true) {}
        }
    }
    /** reset the ALU */
    public void reset(){
        input=-1;
        output=-1;
    }
    /**
     * The result starts as a | b. The fault loop then scans all 64 mask bits, not just the operand
     * width.
     */
    long or (long a,long b,long sumfaulty_bits,boolean enable) {
        long output = 0;
        long shift = 0;

        Random rdv = new Random();

        output = a | b;
        if(sumfaulty_bits != 0)
        {
            for(int i = 0; i < 64; i++)
            {
                shift = sumfaulty_bits >> i;
                if( (shift & 1) == 1)
                {
                	// A faulted bit becomes 1 or 0 with equal odds, so half the time it keeps its
                	// correct value.
                	if(rdv.nextBoolean())
                		output = output | (1L << i);
                	else
                		output = output & ~(1L << i);                	
                }
                    
            }
        }
        this.output = output;
        return this.output;
    }
    long and (long a,long b,long sumfaulty_bits,boolean enable) {
        long output = 0;
        long shift = 0;

        Random rdv = new Random();

        output = a & b;

        if(sumfaulty_bits != 0)
        {
            for(int i = 0; i < 64; i++)
            {
                shift = sumfaulty_bits >> i;
                if( (shift & 1) == 1)
                {
                	if(rdv.nextBoolean())
                		output |= (1L << i);
                	else
                		output &= ~(1L << i);
                }
            }
        }
        this.output = output;
        return this.output;
    }
    long not (long a,long sumfaulty_bits,long numOfBits,long shiftedBits,boolean enable) {
        long output = 0;
        long shift = 0;
        long temp = 0L;

        Random rdv = new Random();

        // temp gets the low numOfBits + 1 bits set. For numOfBits 3, temp is 0b1111, so a = 0b0101
        // becomes 0b1010, and bits above that width pass through unchanged.
        for(int i = 0; i < (numOfBits + 1); i++)
            temp += 1L << i;

        output = a^temp;

        if(sumfaulty_bits != 0)
        {
            for(int i = 0; i < 64; i++)
            {
                shift = sumfaulty_bits >> i;
                if( (shift & 1) == 1)
                {
                	if(rdv.nextBoolean())
                		output |= (1L << i);
                	else
                		output &= ~(1L << i);
                }

            }
        }
        this.output = output;
        return this.output;
    }
    long add(long a,
                        long b,
                        long sumfaulty_bits,
                        long carryfaulty_bits,
                        long numOfBits,
                        long shiftedBits,
                        boolean enable) {

        long output = 0;
        long bA = 0, bB = 0, bCin = 0, bCout = 0, bS = 0, bSumF = 0, bCarryF = 0;

        Random rdv = new Random();

        // This is a ripple-carry loop over numOfBits + 1 bits; higher bits of a and b are ignored.
        // Each position is written once in ascending order, so adding bS << i acts as setting that
        // bit. Example: numOfBits 3, a = 0b1100, b = 0b0110 gives low bits 0b0010 with a final
        // carry of 1. That carry is added into bit 0, giving 0b0011.
        for(int i = 0; i < (numOfBits + 1); i++) {

            bA = (a>>i) & 1;
            bB = (b>>i) & 1;
            bSumF = ((sumfaulty_bits>>i)& 1);
            bCarryF = ((carryfaulty_bits>>i)& 1);

            bS = bA ^ bB ^ bCin;
            bCout = (bA & bB) | (bCin & (bA | bB));

            //sum faulty bits
            if(bSumF == 1)
            {
                // A faulted sum bit is randomised, but the carry is still computed from the true
                // bits.
                if(rdv.nextBoolean())
               		output |= 1L << i;
               	else
               		output &= ~(1L << i);
            }
            else
                output += bS << i;

            //carry_faulty_bits
			if(bCarryF == 1)
            {
                {
                    // A carry fault makes the carry into the next bit random instead of bCout.
                    // After the last bit, this same value is the one added back into bit 0.
                    if(rdv.nextBoolean())
                          bCin = 1;
                    else
                          bCin = 0;
                }
            }
            else
				bCin = bCout;
        }
        //end-around carry
        if(bCin == 1) output+=1;
        this.output = output;
        return this.output;
    }

    boolean CheckLimit(long numOfBits,
                              long shiftedBits){
        // numOfBits 16 with shiftedBits 15 passes (total 31), but 16 with 16 fails.
        if(numOfBits + shiftedBits > 31L)
            return false;
        return true;
    }

    //CheckSign(operand a, operand b)
    boolean CheckSign(long a,
                             long b){
        // Both operands must be nonnegative; zero passes.
        if(a>=0 && b>=0) return true;
        return false;
    }
    long sum_fault_pattern=0x0000000000000000L;
    long carry_fault_pattern=0x0000000000000000L;
}
