/*
 * Stores the user's period records locally through the app's DataManager and applies calendar
 * switch taps to them. Rows without a server period_id are inserted as STATUS_ADD and
 * hard-deleted. Rows with one are marked STATUS_MODIFY on update and STATUS_DELETE on delete.
 * Queries are limited to the local user's slug when one exists. periodCome and periodGo report
 * problems through a RemindListener and broadcast a change action after editing data, and database
 * errors are printed rather than thrown.
 */
package com.midenix.meila.user.period;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.bean.ClickDayStatus;
import com.midenix.meila.bean.Period;
import com.midenix.meila.bean.PeriodDataModel;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserPeriodInfo;
import com.midenix.meila.exception.DataException;
import com.midenix.meila.exception.DataManager;
import com.midenix.meila.util.AppDatabase;
import com.midenix.meila.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 对姨妈的记录进行操作
 */
public class PeriodDataHelper {

    public static Context context = MeilaApplication.getContext();

    /**
     * Receives user-facing text when periodCome or periodGo refuses a tap or remarks on it.
     */
    public interface RemindListener{
        void remindMsg(String msg);
    }

    /**
     * 保存数据
     */
    public static void saveData(PeriodDataModel model) {

        try {

            DataManager pieceDM= AppDatabase.getDataManager();
            //本地信息与用户信息先合并
            model.user_slug = User.getLocalUser()== null?"":User.getLocalUser().slug;
            // Only rows without a server id are forced to STATUS_ADD; rows with one keep the
            // status the caller set.
            if (TextUtils.isEmpty(model.period_id))
            {
                model.status= PeriodDataModel.STATUS_ADD;
            }
        pieceDM.insert(model);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存数据
     */
    public static void saveData(List<Period> mPeriodLsit) {
        // Merges server periods into the local table. It inserts only those whose id is not
        // already stored and broadcasts once if anything was inserted.
        boolean isChanged=false;
        if (null == mPeriodLsit || mPeriodLsit.size() <= 0) {
            return;
        }
        // getAllPeriodData excludes status 2 and getData excludes status 0, so both are combined
        // to match every stored row, including periods the user deleted locally.
        List<PeriodDataModel> mList=PeriodDataHelper.getAllPeriodData();
        List<PeriodDataModel> mOtherList=PeriodDataHelper.getData();
        if (null != mList && null != mOtherList) {
            // Copying before addAll leaves the list from getAllPeriodData unchanged; if either
            // query returned null, mList is used as it came back.
            mList=new ArrayList<PeriodDataModel>(mList);
            mList.addAll(mOtherList);
        }
        if (null != mList) {
            for (Period mPeriod : mPeriodLsit) {
                if (null == mPeriod) {
                    continue;
                }
                boolean isHave=false;
                for (PeriodDataModel model:mList){
                    if (null==model)
                    {
                        continue;
                    }
                    // A period with a null id never matches, so it is always inserted. Example:
                    // server ids 1 and 2 with a stored period_id of 1 inserts only period 2.
                    if (mPeriod.id!=null && mPeriod.id.equals(model.period_id))
                    {
                        isHave=true;
                        break;
                    }
                }
                if (!isHave)
                {
                    PeriodDataModel model = new PeriodDataModel();
                    model.setStartDay(DateUtils.parseDate(mPeriod.first_day));
                    model.setEndDays(DateUtils.parseDate(mPeriod.last_day));
                    model.period_id = mPeriod.id;
                    saveData(model);
                    isChanged=true;
                }

            }
        }else{
            // With no local list to compare against, every non-null server period is inserted.
            for (Period mPeriod : mPeriodLsit) {
                if (null == mPeriod) {
                    continue;
                }
                PeriodDataModel model = new PeriodDataModel();
                model.setStartDay(DateUtils.parseDate(mPeriod.first_day));
                model.setEndDays(DateUtils.parseDate(mPeriod.last_day));
                model.period_id = mPeriod.id;
                saveData(model);
                isChanged=true;

            }
        }
        if (isChanged) {
            toldOtherDataChaneged();
        }
    }

    /**
     * 更新数据
     */
    public static void updateData(PeriodDataModel newData)
    {

        // Only DataException is caught here, so other runtime errors, such as a null newData,
        // reach the caller.
        try {
            DataManager pieceDM= AppDatabase.getDataManager();
            // Rows with a server id become STATUS_MODIFY and local-only rows keep their current
            // status; either way the row is matched by its local _id.
            if (!TextUtils.isEmpty(newData.period_id))
            {
                newData.status= PeriodDataModel.STATUS_MODIFY;
            }
            pieceDM.updateByClause(PeriodDataModel.class,newData,"_id=?",new String[]{String.valueOf(newData._id)});

        } catch (DataException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除数据
     */
    public static void deleteData(PeriodDataModel PeriodData)
    {
        // A null PeriodData throws inside the try and is only printed, so callers such as
        // periodCome can pass an absent record.
        try {

            DataManager pieceDM= AppDatabase.getDataManager();
            // A row with no server id is removed outright. A row with one is only flagged
            // STATUS_DELETE, so getAllPeriodData skips it while getData still returns it.
            if (TextUtils.isEmpty(PeriodData.period_id))
            {
                pieceDM.delete(PeriodDataModel.class, PeriodData._id);
            }else{
                PeriodData.status=PeriodDataModel.STATUS_DELETE;
                pieceDM.updateByClause(PeriodDataModel.class,PeriodData,"_id=?",new String[]{String.valueOf(PeriodData._id)});
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据列表
     */
    public static List<PeriodDataModel>   getData(){
        // Returns rows not marked STATUS_HAS_UPLOAD for the local user, or for all users when
        // there is no slug; the result is null if the query throws.
        List<PeriodDataModel> DataDetails=null;
        try {
            DataManager dataDM= AppDatabase.getDataManager();
            User user= User.getLocalUser();
            if (user!=null && user.slug!=null) {
                DataDetails=dataDM.getList(PeriodDataModel.class,"status<>? and user_slug=?",new String[]{String.valueOf(PeriodDataModel.STATUS_HAS_UPLOAD),user.slug});
            }else{
                DataDetails=dataDM.getList(PeriodDataModel.class,"status<>?",new String[]{String.valueOf(PeriodDataModel.STATUS_HAS_UPLOAD)});
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return DataDetails;
    }

    /**
     * 用传入的姨妈日期数据替换本地数据库中当前用户的数据
     */
    public static void upDateToDB(List<Period> mPeriod){
        try {

            //先删除本地的用户数据
            DataManager dataDM= AppDatabase.getDataManager();
            // With no local user the slug stays null and is passed as the selection argument
            // unchanged.
            String userSlug=null;
            if (User.getLocalUser()!=null) {
                userSlug=User.getLocalUser().slug;
            }
            boolean isDelete=dataDM.delete(PeriodDataModel.class,"user_slug=?",new String[]{userSlug});
            // Server periods are written only when delete reports true. Each is pre-marked
            // STATUS_HAS_UPLOAD, which saveData keeps unless the period has no id, and no change
            // broadcast is sent.
            if (isDelete)
            {
                if (null != mPeriod && mPeriod.size() > 0) {
                    for (Period period : mPeriod) {
                        if (null==period) {
                            continue;
                        }
                        PeriodDataModel model = new PeriodDataModel();
                        model.setStartDay(DateUtils.parseDate(period.first_day));
                        model.setEndDays(DateUtils.parseDate(period.last_day));
                        model.status= PeriodDataModel.STATUS_HAS_UPLOAD;
                        model.period_id=period.id;
                        //本地信息与用户信息先合并
                        PeriodDataHelper.saveData(model);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取除已删除外的全部数据，按开始日期倒序
     */
    public static List<PeriodDataModel>   getAllPeriodData(){
        // Starts as an empty list, so a failed query returns an empty list rather than null. Rows
        // come back with the latest start day first via starDayTime desc.
        List<PeriodDataModel> DataDetails=new ArrayList<PeriodDataModel>();
        try {
            DataManager dataDM= AppDatabase.getDataManager();
            User user= User.getLocalUser();
            if (user!=null && user.slug!=null) {
                DataDetails=dataDM.getList(PeriodDataModel.class,"status <>? AND user_slug =?",new String[]{String.valueOf(PeriodDataModel.STATUS_DELETE),user.slug},"starDayTime desc",null);
            }else{
                DataDetails=dataDM.getList(PeriodDataModel.class,"status <>?",new String[]{String.valueOf(PeriodDataModel.STATUS_DELETE)},"starDayTime desc",null);
            }

        } catch (DataException e) {
            e.printStackTrace();
        }
        return DataDetails;
    }

    /**
     * Applies a tap on a period-start switch. Without user period info it only reminds and
     * returns. Switching off deletes nextData. Switching on either creates a record lastDays long
     * from the tapped day or moves nextData's start to the tapped day, depending on their
     * getDistance, and a tap too far from nextData's end only gets a reminder. The change
     * broadcast runs on every path after the info check, including that reminder.
     */
    public static void periodCome(ClickDayStatus mClickDayStatus, boolean isOn, RemindListener listener)
    {
        try {
            UserPeriodInfo manstruationInfo = PeriodManager.getUserPeriodInfo();
            if (manstruationInfo == null) {// 未填写
                listener.remindMsg("请确认你已经提交了姨妈资料");
                return;
            }
            if (!isOn) {// 关闭生理期开关
                PeriodDataHelper.deleteData(mClickDayStatus.nextData);
            } else {// 允许开生理期
                if (null == mClickDayStatus.nextData) {// 新增生理期
                    PeriodDataModel data = new PeriodDataModel();
                    data.setStartDay(mClickDayStatus.day);
                    PeriodManager.getDistance(mClickDayStatus.day, PeriodManager.getCurrentDay());
                    // Example: lastDays 5 and a tapped day of the 1st give an end day of the 5th,
                    // because the end is lastDays - 1 days after the start.
                    data.setEndDays(PeriodDataHelper.getOtherDay(data.getStartDay(), manstruationInfo.lastDays - 1));
                    PeriodDataHelper.saveData(data);
                } else {// 用户修改生理期
                    // Above lastDays - 1 + 5 (above 9 for lastDays 5) the tap starts a separate
                    // record and nextData is left as it is.
                    if (PeriodManager.getDistance(mClickDayStatus.day, mClickDayStatus.nextData.getStartDay()) > manstruationInfo.lastDays - 1 + 5) {
                        PeriodDataModel data = new PeriodDataModel();
                        data.setStartDay(mClickDayStatus.day);
                        data.setEndDays(PeriodDataHelper.getOtherDay(mClickDayStatus.day, manstruationInfo.lastDays - 1));
                        PeriodDataHelper.saveData(data);
                    } else {
                        // A dateEquals result of -1 selects the branch that rewrites both ends;
                        // the end is set to today once getDistance from the tapped day to today
                        // reaches lastDays - 1.
                        if (PeriodManager.dateEquals(PeriodManager.getCurrentDay(), mClickDayStatus.nextData.getEndDays()) == -1) {
                            if (PeriodManager.getDistance(mClickDayStatus.day, PeriodManager.getCurrentDay()) >= manstruationInfo.lastDays - 1) {
                                mClickDayStatus.nextData.setStartDay(mClickDayStatus.day);
                                mClickDayStatus.nextData.setEndDays(PeriodManager.getCurrentDay());
                                PeriodDataHelper.updateData(mClickDayStatus.nextData);
                            } else {
                                mClickDayStatus.nextData.setStartDay(mClickDayStatus.day);
                                //第一天变了，但是总的时间还是固定的，所以结束时间得改变
                                mClickDayStatus.nextData.setEndDays(PeriodDataHelper.getOtherDay(mClickDayStatus.day, manstruationInfo.lastDays - 1));
                                PeriodDataHelper.updateData(mClickDayStatus.nextData);
                            }
                        } else {
                            // Here only the start moves, and only while getDistance from the
                            // tapped day to the record's end is 13 or less.
                            if (PeriodManager.getDistance(mClickDayStatus.day, mClickDayStatus.nextData.getEndDays()) > 13) {
                                listener.remindMsg("经期时间这么长是不是记错了？如要记录当日月经，请修改临近的经期哦！");
                            } else {
                                mClickDayStatus.nextData.setStartDay(mClickDayStatus.day);
                                PeriodDataHelper.updateData(mClickDayStatus.nextData);
                            }
                        }
                    }
                }
            }
            PeriodDataHelper.toldOtherDataChaneged();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * 通知数据更新
     */
    public static void toldOtherDataChaneged() {
        // Each notifier sends a bare broadcast with a fixed action string through the application
        // instance, so a receiver must register that exact string.
        Intent intent = new Intent("PeriodDataOprarion.ACTION_PERIOD_DATA_CHANGED");
        MeilaApplication.instance.sendBroadcast(intent);
    }

    /**
     * 通知UI更新
     */
    public static void toldOtherUIChaneged() {
        Intent intent = new Intent("CalendarFragment.ACTION_PERIOD_UI_CHANGED");
        MeilaApplication.instance.sendBroadcast(intent);
    }

    public static void toldPeriodHomeUpdate()
    {
        Intent intent=new Intent("CalendarFragment.ACTION_PERIOD_HOME_UPDATE");
        MeilaApplication.instance.sendBroadcast(intent);
    }

    /**
     * Applies a tap on a period-end switch to mClickDayStatus.lastData, which must be present.
     * When the tapped day equals that record's end, the end moves to today or to the full lastDays
     * length, based on days elapsed since the start. Otherwise the end is pulled in to the tapped
     * day. Only reminders result when the start-to-tap distance exceeds 13 or the tap is within 5
     * days of nextData's start.
     */
    public static void periodGo(ClickDayStatus mClickDayStatus, boolean isOn, RemindListener listener)
    {
        try {
                UserPeriodInfo userinfo = PeriodManager.getUserPeriodInfo();
                if (mClickDayStatus.lastData == null) {
                    listener.remindMsg("操作错误，请重试");
                    return;
                }
                if (userinfo == null) {// 用户未填写生理期信息
                    listener.remindMsg("请确认你已经提交了姨妈资料");
                }
                if (PeriodManager.dateEquals(mClickDayStatus.day, mClickDayStatus.lastData.getEndDays()) == 0) {
                    //经期
                    int day = PeriodManager.getDistance(mClickDayStatus.lastData.getStartDay(), PeriodManager.getCurrentDay());
                    // Elapsed values outside 1 to 12 are refused. Example with lastDays 5 and a
                    // start on the 1st: a getDistance of 3 is below 4, so the end becomes the 5th;
                    // at 4 or more the end becomes today.
                    if (day <= 0 || day >= 13) {
                        listener.remindMsg("如果不是今天，请在结束那天选“是”；如果到今天还没结束，等到未来结束那天选“是”");
                        return;
                    } else if (day >= userinfo.lastDays - 1) {// 此处的Distance多加了1天，所以需要减1
                        // A tap on today reminds, saves today as the end and returns before the
                        // change broadcast.
                        if (PeriodManager.dateEquals(mClickDayStatus.day, PeriodManager.getCurrentDay()) == 0) {
                            // 今天结束大姨妈
                            listener.remindMsg("在大姨妈走了的那天打开按钮就可以咯~");
                            mClickDayStatus.lastData.setEndDays(PeriodManager.getCurrentDay());
                            PeriodDataHelper.updateData(mClickDayStatus.lastData);
                            return;
                        } else {
                            mClickDayStatus.lastData.setEndDays(PeriodManager.getCurrentDay());
                            PeriodDataHelper.updateData(mClickDayStatus.lastData);
                        }
                    } else {// 大姨妈时间没满,所以结束时间变晚

                        mClickDayStatus.lastData.setEndDays(PeriodDataHelper.getOtherDay(mClickDayStatus.lastData
                                .getStartDay(), userinfo.lastDays - 1));
                        PeriodDataHelper.updateData(mClickDayStatus.lastData);
                    }

                } else {//非经期

                    if (null == mClickDayStatus.nextData) {
                        if (PeriodManager.getDistance(mClickDayStatus.lastData.getStartDay(), mClickDayStatus.day) > 13) {
                            listener.remindMsg("经期时间这么长是不是记错了？如要记录当日月经，请修改临近的经期哦！");
                            return;
                        } else {
                            //周期还没到指定日期，但是结束了月经，所以结束日期提前
                            mClickDayStatus.lastData.setEndDays( mClickDayStatus.day);
                            PeriodDataHelper.updateData(mClickDayStatus.lastData);
                        }
                    }else{
                        //开始日与点击日相距大于13天，不进行操作
                        if (PeriodManager.getDistance(mClickDayStatus.lastData.getStartDay(),  mClickDayStatus.day) > 13) {
                            listener.remindMsg("经期时间这么长是不是记错了？如要记录当日月经，请修改临近的经期哦！");
                            return;
                        }else {
                            // Within 5 days of nextData's start nothing is saved; which reminder
                            // appears depends on whether lastData's start is more than 13 days
                            // from nextData's end.
                            if (PeriodManager.getDistance(mClickDayStatus.day,mClickDayStatus.nextData.getStartDay()) <= 5)
                            {
                                if (PeriodManager.getDistance(mClickDayStatus.lastData.getStartDay(), mClickDayStatus.nextData.getEndDays()) > 13) {
                                    listener.remindMsg("经期时间这么长是不是记错了？如要记录当日月经，请修改临近的经期哦！");
                                    return;
                                }else{
                                    listener.remindMsg("姨妈来得这么频繁是不是记错了？如要记录当日月经，请修改临近的经期哦！");// 经期之间间隔提醒
                                    return;
                                }
                            }else{
                                //周期还没到指定日期，但是结束了月经，所以结束日期提前
                                mClickDayStatus.lastData.setEndDays( mClickDayStatus.day);
                                PeriodDataHelper.updateData(mClickDayStatus.lastData);
                            }

                        }
                    }
                }

            PeriodDataHelper.toldOtherDataChaneged();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * day*1000*60*60*24 is computed in int arithmetic, so the offset is exact only for day from
     * -24 to 24; at 25 the product passes the int limit. Every day counts as exactly 86,400,000
     * ms. Example: day 4 adds 345,600,000 ms.
     */
    public static  Date  getOtherDay(Date baseDay, int day){
        return new Date(baseDay.getTime()+day*1000*60*60*24);
    }
}
