/*
 * Groups menu items for the grid, across and campaign bars with a task tip, coin text and the
 * score needed to reach the next level.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MineConfig implements Serializable {
    /**
     * 网格布局的按钮
     */
    public List<MineMenuItem> grid_bar;
    /**
     * 跨度布局的按钮
     */
    public List<MineMenuItem> across_bar;

    public TaskTip task_tip;

    /**
     * 金币未兑换数量
     */
    public String coin_text;
    /**
     * 距离下一等级还需多少积分
     */
    public int to_next_score;

    public List<MineMenuItem> campaign_bar;

}
