/*
 * Converts a number of seconds or minutes into whole hours and remaining minutes, and formats them
 * as a clock string or in words. setSeconds or setMinutes must be called first, because both
 * formatters only read the stored fields.
 */
package app.common;

import java.text.NumberFormat;

/** 
 * Utility class to calculate number of minutes and hours given a number of seconds.
 */
public class TimeSpan 
{
    double seconds          = 0.0;
    int    hours            = 0;
    int    minutes          = 0;
    
    public TimeSpan() 
    {
        super();
    }
    public void setSeconds(long seconds)
    {
        this.seconds = seconds;
        // Integer division drops the leftover seconds, so 3725 seconds gives 62 minutes, which
        // becomes 1 hour and 2 minutes.
        int minutes = Math.round(seconds / 60);
        hours = minutes / 60;
        this.minutes = minutes % 60;
    } 
    public void setMinutes(long minutes) 
    {
        long seconds = minutes * 60;
        setSeconds(seconds);
    } 
    public String formatClock() 
    {
        StringBuffer sb = new StringBuffer();
        
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumIntegerDigits(2);
        nf.setMaximumIntegerDigits(2);
        // For example, 1 hour 2 minutes gives "1:02", 45 minutes gives "45", and zero gives an
        // empty string.
        if (hours > 0) {
            sb.append(String.valueOf(hours)).append(':');
        }

        if (minutes > 0 || hours > 0) {
            if (hours > 0) 
                  sb.append(nf.format(minutes));
            else  sb.append(String.valueOf(minutes));
        }
        
        return sb.toString();
    } 
    public String describe() 
    {
        StringBuffer sb = new StringBuffer();
        if (hours > 0) {
            sb.append(String.valueOf(hours));
            if (hours == 1) 
                  sb.append(" hour ");
            else  sb.append(" hours ");
        }

            // Minutes are always written, so 2 hours gives "2 hours 0 minutes " with a trailing
            // space.
            sb.append(String.valueOf(minutes));
            if (minutes == 1) {
                sb.append(" minute ");
            }
            else {
                sb.append(" minutes ");
            }
        
        return sb.toString();
    }

}
