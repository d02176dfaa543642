package com.midenix.meila.e;

import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.util.DateUtils;

public class TimedEntry
{
    public String id;
    public String name;
    public String content;
    public String time;
    
    public TimedEntry(String name, String content)
    {
        this.name = name;
        this.content = content;
        
        // The timestamp is fixed once at construction; id is left null here.
        this.time = DateUtils.getTime(MeilaConst.currentTimeSec());
    }
}
