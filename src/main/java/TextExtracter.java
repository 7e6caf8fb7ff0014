/*
 * Splits text into lowercase runs of ASCII digits and letters, then reads each run as a number and
 * sets that bit in a long. Extract scans twice, first counting runs to size the Vector, then
 * collecting them; MarkFaultyBits expects that Vector of numeric strings.
 */
import java.util.Vector;

public class TextExtracter {
    public Vector Extract(String input)  {
        int length = 0,start = 0;
        boolean start_mark = false;
        int end = 0; boolean end_mark = false;
        int wordcount = 0;
        int i,k;
        
        String str = input;
        length = str.length();
        // Lowercasing first lets upper-case letters pass the a-z test and keeps "0XA" decodable as
        // hex.
        str = str.toLowerCase();
        for(i=0;i<length;++i) {
            char c = str.charAt(i);
            //mark a word
            if(( c>='0'&&c<='9')||(c>='a'&&c<='z')) {
                if(start_mark == false) {
                    start_mark = true;
                    start = i;
                }
            } else if(start_mark == true){
                end_mark =true;
                end = i ;
            }
            //word found
            if(end_mark == true) {
                ++wordcount;
                start_mark = false;
                end_mark = false;
                }
        }
         //get the last word
        if(start_mark==true&&end_mark==false) {
            // Resetting the flags matters because the second pass reuses start_mark and would
            // otherwise begin mid-word.
            ++wordcount;
            start_mark = false;
            end_mark = false;
        }
        Vector vec = new Vector(wordcount);
           
        for(k=0;k<length;++k) {
            char c = str.charAt(k);
            if(( c>='0'&&c<='9')||(c>='a'&&c<='z')) {
                if(start_mark == false) {
                    start_mark = true;
                    start = k;
                }
            } else if(start_mark == true){
                end_mark =true;
                end = k ;
            }
            
            if(end_mark == true) {
                // end is the first separator's index, so substring excludes it; "1  2" yields "1"
                // and "2" with no empty word from the double space.
                vec.add(str.substring(start,end));
                start_mark = false;
                end_mark = false;
                }
        }
        //get the last word
        if(start_mark==true&&end_mark==false) {
            vec.add(str.substring(start,length));
            start_mark = false;
            end_mark = false;
        }
        return vec;
    }
    
    public long MarkFaultyBits(Vector vec) {
        long FaultyBits =0;
        int i, wordcount = 0;
        wordcount = vec.size();
        for(i=0;i<wordcount;++i) {
            String element = (String)vec.get(i);
            // Long.decode takes decimal and 0x hex, so "0xa" gives 10; a word like "abc" throws
            // NumberFormatException.
            long value = Long.decode(element);
            FaultyBits |= 1L<<value;
        }
        return FaultyBits;
    }

    public static void main(String[] arguments) {
        // The words 1, 2 and 0xa set bits 1, 2 and 10, printing 406.
        String testvector = "1  2  0xa ";
        long FaultyBits = 0;
        TextExtracter te = new TextExtracter();
        Vector vec = te.Extract(testvector);
         FaultyBits = te.MarkFaultyBits(vec);
         System.out.println(Long.toHexString(FaultyBits));

    }
 
}
