/*
 * Builds a Calendar set to now plus the years, months, weeks and days read from a duration text
 * such as "P1Y2M". The first occurrence of each unit letter is found, and the decimal digits just
 * before that letter give the amount.
 */
package app.ui.util;

import java.util.Calendar;

/**
 * Adds the years, months, weeks and days given in a duration string to the current date.
 */
public class DateParser
{
    public Calendar calendar;
    
    public DateParser (String text)
    {
        text = text.toUpperCase ();
        
        char[] chars = text.toCharArray ();
        int n = 0;
        calendar = Calendar.getInstance ();
        
        int y = text.indexOf ('Y');
        int m = text.indexOf ('M');
        int w = text.indexOf ('W');
        int d = text.indexOf ('D');
        int t = text.indexOf ('T');
        
        // A letter at index 0 has no digits before it, so it is skipped, and a missing letter
        // gives -1.
        if (y > 0)
        {
            n = parseNumberBefore (chars, y);
            calendar.add (Calendar.YEAR, n);
        }
        
        // An M after the T stands for minutes, not months
        if (m > 0 && (t < 0 || m < t))
        {
            n = parseNumberBefore (chars, m);
            calendar.add (Calendar.MONTH, n);
        }
        
        if (w > 0)
        {
            n = parseNumberBefore (chars, w);
            calendar.add (Calendar.WEEK_OF_YEAR, n);
        }
        
        if (d > 0)
        {
            n = parseNumberBefore (chars, d);
            calendar.add (Calendar.DAY_OF_YEAR, n);
        }
    }
    
    public final int parseNumberBefore (char[] chars, int index)
    {
        int n = 0;
        int a = index;
        int f = 1;
        
        // Walks left from the letter, adding each digit times a growing power of ten and stopping
        // at the first non-digit. For "P12D" with the letter at index 3, it reads 2, then 1 times
        // 10, giving 12.
        for (int i = a - 1; i >= 0; i--)
        {
            if (chars[i] > '9' || chars[i] < '0')
                break;
            n += (chars[i] - '0') * f;
            f *= 10;
        }
        
        return n;
    }
}
