/*
 * A day entry holding status and day values plus two PeriodDataModel references, lastData and
 * nextData.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class PeriodDay implements Serializable
{
    private static final long serialVersionUID = 1L;
    public int status;          //记录状态
    public int day;              //第几天
    public PeriodDataModel lastData;
    public PeriodDataModel nextData;
}
