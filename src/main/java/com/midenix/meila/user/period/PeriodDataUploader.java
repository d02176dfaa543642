/*
 * Uploads pending period records to the server on a background thread through a lazily created
 * single instance. starUploadDataTask fetches records from PeriodDataHelper and, unless an upload
 * is running, starts UploadTask. UploadTask encodes the records with getDataString and sends them
 * through ServerApi.uploadBulkPeriodData; when ret is 0, it passes the returned periods to
 * PeriodDataHelper.upDateToDB and clears the list. The uploading flag and the uploadTask field are
 * set on start and reset at the end of each run.
 */
package com.midenix.meila.user.period;

import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.Period;
import com.midenix.meila.bean.PeriodDataModel;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.exception.DataManager;
import com.midenix.meila.util.AppDatabase;

import java.util.ArrayList;
import java.util.List;

public class PeriodDataUploader {

    /**
     * Both methods run on the upload thread: onStar before any work and onFinish after it, even
     * when nothing was sent.
     */
    public interface UploadCallback{
        void onStar();
        void onFinish();
    }

    private UploadTask uploadTask;
    private List<PeriodDataModel> dataList = new ArrayList<>();
    public boolean uploading = false;
    private static PeriodDataUploader instance;
    private static UploadCallback callBack;

    private PeriodDataUploader() {

    }

    public void setCallBack(UploadCallback callBack){
        this.callBack = callBack;
    }

    public static PeriodDataUploader getInstance() {
        if (instance == null) {
            instance = new PeriodDataUploader();
        }
        return instance;
    }

    /**
     * Does nothing while uploading is true or when PeriodDataHelper returns null.
     */
    public void starUploadDataTask() {
        if (!uploading) {
            this.dataList = PeriodDataHelper.getData();
            if (this.dataList != null) {
                synchronized (dataList) {
                    // uploadTask is set back to null after each run, so a new thread is made for
                    // the next upload.
                    if (uploadTask == null) {
                        uploadTask = new UploadTask();
                    }
                    uploading = true;
                    uploadTask.start();
                }
            }
        }

    }


    class UploadTask extends Thread {
        @Override
        public void run() {
            synchronized (dataList) {
                if(callBack != null){
                    callBack.onStar();
                }
                if (dataList != null && dataList.size() > 0) {
                    String data = getDataString(dataList);
                    ServerResult serverResult = null;
                    // If every record was dropped while encoding, data is empty, no request is
                    // made and serverResult stays null.
                    if (!TextUtils.isEmpty(data)) {
                        serverResult = ServerApi.uploadBulkPeriodData(data);
                    }
                    // Only ret 0 counts as success; otherwise the records are neither written back
                    // nor cleared from the list.
                    if (serverResult != null && serverResult.ret == 0) {
                        List<Period> periods = null;
                        if (serverResult.obj != null) {
                            periods = (List<Period>) serverResult.obj;
                        }
                        PeriodDataHelper.upDateToDB(periods);
                        dataList.clear();
                    }
                }
                if(callBack != null){
                    callBack.onFinish();
                }
                // Resetting these last lets the next starUploadDataTask call start a new upload.
                uploadTask = null;
                uploading = false;
            }

        }
    }

    /**
     * Writes an upload's outcome to the database. Deleted records are removed by _id; the rest
     * take the id of the returned period whose first_day equals their start date string, are
     * marked STATUS_HAS_UPLOAD and are updated by _id.
     */
    public void upDateToDB(List<PeriodDataModel> dataList, List<Period> periods) {
        if (dataList != null && dataList.size() > 0) {
            try {
                DataManager dm = AppDatabase.getDataManager();
                for (PeriodDataModel dataMode : dataList) {
                    if (dataMode != null) {
                        // status 2 marks a deleted record
                        if (dataMode.status == PeriodDataModel.STATUS_DELETE)
                            dm.delete(PeriodDataModel.class, dataMode._id);
                        else {
                            if (periods != null) {
                                // If several periods share that first_day, the last one's id wins;
                                // with no match, period_id is left as it was.
                                for (Period period : periods) {
                                    if (period != null) {
                                        if (period.first_day != null) {
                                            if (period.first_day.equals(dataMode.getStarDateString())) {
                                                dataMode.period_id = period.id;
                                            }
                                        }
                                    }
                                }
                            }
                            dataMode.status = PeriodDataModel.STATUS_HAS_UPLOAD;
                            dm.updateByClause(PeriodDataModel.class, dataMode, "_id=?", new String[]{String.valueOf(dataMode._id)});
                        }
                    }

                }

            } catch (Exception e) {
                // Any exception ends the loop; records handled before it stay written.
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds entries of start,end,period_id,status joined by ';'. For example, two records give
     * "s1,e1,0,t1;s2,e2,p2,t2", where 0 is written for an empty period_id.
     */
    public String getDataString(List<PeriodDataModel> dataList) {
        StringBuilder param = new StringBuilder();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                PeriodDataModel model = dataList.get(i);
                String type = model.getStatusString();
                if (model != null) {
                    if (TextUtils.isEmpty(type)) {
                        // Removes from the given list and steps the index back so the next record
                        // is still visited.
                        dataList.remove(i);
                        i--;
                    } else {
                        // The separator goes before every written entry but the first.
                        if (!TextUtils.isEmpty(param)) {
                            param.append(";");
                        }

                        param.append(model.getStarDateString())
                                .append(",")
                                .append(model.getEndDateString())
                                .append(",")
                                .append(TextUtils.isEmpty(model.period_id) ? 0 : model.period_id)
                                .append(",")
                                .append(type);
                    }
                }

            }
        }

        // Empty when the list is null or empty, or when every record was dropped.
        return param.toString();
    }

}
