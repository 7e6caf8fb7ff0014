/**
 * Sets output to 0 when the low numOfBits bits of a and b match, otherwise 1; reset sets -1.
 */
public class EqualityChecker{

	public long output;

	public void cycle(long a, long b, long numOfBits)
	{
		long temp = 0;

		for(int i = 0; i < numOfBits; i++) temp += 1L<<i;

		if( (a&temp) == (b&temp) ) this.output = 0;
		else this.output = 1;
	}
    public void reset()
    {
        output = -1;
    }

}
