package app.common;

import java.util.Date;

/**
 * Captures a start time and end time.
 */

public class TimeWindow  { 
    private Date   startDate = null;
    private Date   endDate = null;
    boolean   closed = false;
    
    /**
     * record window start.
     * get method
     * @return startDate
     */
    public Date getStartDate () { 
        return startDate; 
    }
    /**
     *     
     * set method
     * @param startDate window start
     */
    public void setStartDate (Date startDate) { 
      
        // The Date is stored as passed, so later changes to it by the caller show through; nothing
        // checks that start precedes end.
        this.startDate = startDate; 
    }
    /**
     * record window end.
     * get method
     * @return endDate  
     */
    public Date getEndDate() { 
        return endDate; 
    }
    /**
     * set method 
     * @param endDate window end
     */
    public void setEndDate (Date endDate) { 
        
        this.endDate = endDate; 
    }
    
    /**
     * mark the window closed
     */

    public void markClosed () { 
        // Closed does not depend on the dates and cannot be cleared once set.
        this.closed = true; 
    }
    public boolean isClosed() { 
        return closed;
        
    }
}
