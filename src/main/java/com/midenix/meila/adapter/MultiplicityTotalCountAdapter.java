/*
 * Variant of MultiplicityAdapter whose getCount keeps a section when its getTotalCount is positive
 * rather than when it has rows.
 */
package com.midenix.meila.adapter;

import java.util.Map;

public class MultiplicityTotalCountAdapter extends MultiplicityAdapter {
	@Override
    public int getCount() {
        int ret = 0;
        if(sessionAdapters != null && sessionAdapters.size() > 0)
        {
            int sessionStart = 0;
            int sessionEnd = 0;
            for (Map.Entry<Integer, MeilaBaseAdapter> entry : sessionAdapters.entrySet()) {
                MeilaBaseAdapter adapter = entry.getValue();
                // A hidden section is therefore left out, and a section with no rows but a header
                // still gets one position (getTotalCount 1), shown through getHeaderView.
                if (adapter.getTotalCount() > 0) {
                    visibleAdapters.put(entry.getKey(), adapter);
                    sessionStartPositions.put(entry.getKey(), sessionStart + ret);
                    ret += adapter.getTotalCount();
                    sessionEnd = sessionStart + ret - 1;
                    sessionEndPositions.put(entry.getKey(), sessionEnd);
                }
            }
        }

        return ret;
    }

}
