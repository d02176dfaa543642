/*
 * Fetches the filter panel's tag lists on a background thread, then on the main thread copies them
 * into the activity's three lists and redraws the grid and both rows. The request is a course list
 * call with an empty first argument, offset 0 and the activity's page limit. Only the tag parts
 * obj4, obj5 and obj6 of the result are used.
 */
package com.midenix.meila.home;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.CourseTag;
import com.midenix.meila.bean.ServerResult;

import java.util.List;

/**
 * Loads the tags of the filtered home list's panel: the grid's first level and the two rows
 * below it.
 */
class FilterTagLoader {
    final HomeFilterSelectedActivity activity;

    FilterTagLoader(HomeFilterSelectedActivity activity) {
        this.activity = activity;
    }

    void getFilterListTask() {
        new TagTask().execute();
    }

    class TagTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected ServerResult doInBackground(Void... params) {
            return ServerApi.getCourseList("", 0, activity.pageLimit);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void onPostExecute(ServerResult result) {
            // A null result or a nonzero ret leaves all three lists and the views as they were.
            if (result == null || result.ret != 0) {
                return;
            }
            replace(activity.filterTags, (List<CourseTag>) result.obj4);
            replace(activity.row1Tags, (List<CourseTag>) result.obj5);
            replace(activity.row2Tags, (List<CourseTag>) result.obj6);
            // The grid and both rows are redrawn even when some of the lists were left unchanged.
            activity.tagGridAdapter.notifyDataSetChanged();
            activity.renderRow1Tags();
            activity.renderRow2Tags();
        }

        /**
         * A null tag list leaves its target as it was, so one missing part does not empty the
         * others. The list is refilled in place rather than replaced, so the activity keeps the
         * same list objects.
         */
        private void replace(List<CourseTag> into, List<CourseTag> tags) {
            if (tags != null) {
                into.clear();
                into.addAll(tags);
            }
        }
    }
}
