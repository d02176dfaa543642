/*
 * Holds one level and content record, stamped at construction with the current time that DateUtils
 * formats from MeilaConst's seconds value; id is left unset.
 */
package com.midenix.meila.e;

import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.util.DateUtils;

public class TimedEntry
{
    public String id;
    public String level;
    public String content;
    public String time;
    
    public TimedEntry(String level, String content)
    {
        this.level = level;
        this.content = content;
        
        this.time = DateUtils.getTime(MeilaConst.currentTimeSec());
    }
}
