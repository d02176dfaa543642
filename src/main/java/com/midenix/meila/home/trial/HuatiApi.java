package com.midenix.meila.home.trial;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.HuatiVote;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.VideoListItem;

import java.util.Arrays;

/**
 * Publishing a trial report.
 */
class HuatiApi {

	/**
	 * Publishes the report as a topic of the group and files that topic as the trial's report.
	 * obj: the topic's slug; ret and msg: those of the step that failed, else of the filing.
	 */
	static ServerResult createWithGroup(String groupSlug, String trialSlug, String content, String summary,
			String[] productSlugs, String[] vbookSlugs, String[] imageUrls, HuatiVote vote, VideoListItem video) {
		// Arrays.asList throws on a null array, so callers must pass empty arrays when there are
		// no images, products or vbooks.
		ServerResult result = ServerApi.addHuati(groupSlug, content, summary, Arrays.asList(imageUrls),
				Arrays.asList(productSlugs), Arrays.asList(vbookSlugs), null, vote, video == null ? null : video.slug);
		// A failed post, or one that returns no Topic, is returned as it is, and no report is
		// filed.
		if (result == null || result.ret != 0 || !(result.obj instanceof Topic)) {
			return result;
		}
		String topicSlug = ((Topic) result.obj).slug;
		ServerResult report = ServerApi.reportTrial(topicSlug, trialSlug);
		// obj is overwritten with the slug so the caller gets the topic even though ret and msg
		// come from the filing.
		report.obj = topicSlug;
		return report;
	}
}
