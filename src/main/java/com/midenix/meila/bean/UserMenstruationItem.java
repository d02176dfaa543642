/*
 * Serializable bean for one user's period settings: the start of the last period, period and cycle
 * lengths in days, and two reminders, each with an on/off flag and a time value. Every field is
 * public and also has a getter and setter, so callers may use either form. The eight-argument
 * constructor copies each argument into the field of the same name and checks nothing, so zero or
 * negative day counts are stored as given.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 姨妈用户数据
 */
public class UserMenstruationItem implements Serializable {
    public int id;

    /**
     * Stored as a long and never converted here, so whoever reads it must apply the unit it was
     * written with.
     */
    public long last_period; // 开始时间

    public int period_days; // 姨妈持续天数

    /**
     * Plain int with no range check, so a zero cycle length is kept as is.
     */
    public int cycle_days; // 周期

    public boolean is_peroid_warning; // 是否姨妈提醒

    /**
     * Has an effect only when is_peroid_warning is true; the field and its accessors keep the
     * "peroid" spelling.
     */
    public int peroid_warning_time; // 提醒时间

    public boolean is_ovulation_warning; // 是否排卵提醒

    public int ovulation_warning_time; // 排卵提醒时间

    /**
     * Leaves every field at its Java default: zeros and false.
     */
    public UserMenstruationItem() {
        super();
    }

    public UserMenstruationItem(int id, long last_period, int period_days, int cycle_days, boolean is_peroid_warning,
            int peroid_warning_time, boolean is_ovulation_warning, int ovulation_warning_time) {
        super();
        this.id = id;
        this.last_period = last_period;
        this.period_days = period_days;
        this.cycle_days = cycle_days;
        this.is_peroid_warning = is_peroid_warning;
        this.peroid_warning_time = peroid_warning_time;
        this.is_ovulation_warning = is_ovulation_warning;
        this.ovulation_warning_time = ovulation_warning_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getLast_period() {
        return last_period;
    }

    public void setLast_period(long last_period) {
        this.last_period = last_period;
    }

    public int getPeriod_days() {
        return period_days;
    }

    public void setPeriod_days(int period_days) {
        this.period_days = period_days;
    }

    public int getCycle_days() {
        return cycle_days;
    }

    public void setCycle_days(int cycle_days) {
        this.cycle_days = cycle_days;
    }

    /**
     * The boolean getters keep the field's is_ prefix, which gives the doubled isIs_ name.
     */
    public boolean isIs_peroid_warning() {
        return is_peroid_warning;
    }

    public void setIs_peroid_warning(boolean is_peroid_warning) {
        this.is_peroid_warning = is_peroid_warning;
    }

    public int getPeroid_warning_time() {
        return peroid_warning_time;
    }

    public void setPeroid_warning_time(int peroid_warning_time) {
        this.peroid_warning_time = peroid_warning_time;
    }

    public boolean isIs_ovulation_warning() {
        return is_ovulation_warning;
    }

    public void setIs_ovulation_warning(boolean is_ovulation_warning) {
        this.is_ovulation_warning = is_ovulation_warning;
    }

    public int getOvulation_warning_time() {
        return ovulation_warning_time;
    }

    public void setOvulation_warning_time(int ovulation_warning_time) {
        this.ovulation_warning_time = ovulation_warning_time;
    }

}
