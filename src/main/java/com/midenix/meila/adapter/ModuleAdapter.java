/*
 * Turns a list of MbuyModule entries into one list by building a section adapter for each module,
 * chosen by its template string, and adding it through addDataAdapter. setData clears earlier
 * sections, then skips null modules, empty templates and templates that match no TemplateType
 * name. getView first removes a recycled view's countdown key from the shared
 * MbuyCountTimeController, then defers to the parent. One BitmapManager and one controller are
 * shared by all section adapters that take them.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.meila.bean.MbuyModule;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.mbuy.MbuyCountTimeController;
import com.midenix.meila.menu.BaseFragmentActivityGroup;
import com.midenix.meila.util.LogUtil;

import java.util.List;

/**
 * 根据模块模板创建对应子适配器的模块适配器
 */
public class ModuleAdapter extends MultiplicityAdapter {

	/**
	 * Shared by all section adapters. It is created from the activity when none is passed in.
	 */
	private BitmapManager imageLoader;
	private BaseFragmentActivityGroup activity;
	private MbuyCountTimeController cache;
	
	/**
	 * Templates are matched against these names through toString, which returns the constant name
	 * for an enum. Renaming a constant therefore changes which templates are accepted. Each
	 * constant has a branch in createAdapter.
	 */
	public enum TemplateType{
		best,
		discovery_banner,
		discovery_jimu,
		sellers,
		new_arrivals,	// 列表
		aggregative_image,	// 一行多图片
		single_bg,
		image_product_ud,	// 图片加商品
		limit_num,			// 限量加购买
		slide_lr,		// 可以左右滑动的商品列表
		tag_list_display,	//标签列表
		multi_slide_image,//可以左右滑动的图片列表
	}
	public ModuleAdapter(BaseFragmentActivityGroup activity, BitmapManager imageLoader, MbuyCountTimeController cache) {
		this.activity = activity;
		if (imageLoader == null) {
			this.imageLoader = new BitmapManager(activity);
		} else {
			this.imageLoader = imageLoader;
		}
		this.cache = cache;
	}

	/**
	 * Linear, case-sensitive scan: "best" matches but "Best" does not. Callers check beforehand
	 * that the template is non-empty.
	 */
	private boolean isKnownTemplate(String template){
		boolean result=false;
		TemplateType[] glist=TemplateType.values();
		for(TemplateType item:glist){
			if(template.equals(item.toString())){
				result=true;
				break;
			}
		}
		return result;
	}
	public void setData(List<MbuyModule> list) {
		// Clearing first means a second setData call replaces the sections instead of appending to
		// them.
		clear();
		if (list != null && list.size() > 0) {
			int count = list.size();
			for (int i = 0; i < count; i++) {
				MbuyModule module = list.get(i);
				LogUtil.d("MultiplicityAdapter", "module template:"+module.template+" module product size:"+(module.products==null?"":module.products.size()));
				if (module != null&&!TextUtils.isEmpty(module.template)) {
					// Only known templates reach createAdapter, so each added adapter comes from
					// one of its branches. Margins are never hidden on this path.
					if(isKnownTemplate(module.template))
						addDataAdapter(createAdapter(module,false));
				}
			}
		}
	}

	/**
	 * Handles recycled views from the two adapters that hold a countdown. It drops that
	 * countdown's key from the shared cache before the view is rebound.
	 */
	private void removeCachedItem(View convertView) {
		if (convertView != null) {
			Object tag = convertView.getTag();
			if (tag != null) {
				if (tag instanceof MbuyHomeImgAndProductAdapter.UnitViewHolder) {
					if(((MbuyHomeImgAndProductAdapter.UnitViewHolder) tag).countTimeView != null) {
						cache.remove(((MbuyHomeImgAndProductAdapter.UnitViewHolder) tag).countTimeView.getKey());
					}
				} else if (tag instanceof MbuyBoutiqueAdapter.MbuyBoutiqueViewHolder) {
					if(((MbuyBoutiqueAdapter.MbuyBoutiqueViewHolder) tag).countTimeView != null) {
						cache.remove(((MbuyBoutiqueAdapter.MbuyBoutiqueViewHolder) tag).countTimeView.getKey());
					}
				}
			}
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtil.i("MWorldBuyUnitFragment", "getView :" + position);
		// 把上一次加载的view 的countTimeView tag也从cache里清除掉
		removeCachedItem(convertView);
		return super.getView(position, convertView, parent);
	}

	/**
	 * Returns null for a null module, an empty template or a template with no branch. hideMargin
	 * is passed through to the section's header.
	 */
	public BaseModuleAdapter createAdapter(MbuyModule module,boolean hideMargin) {
		BaseModuleAdapter adapter=null;

		if (module != null&&!TextUtils.isEmpty(module.template)) {
			BaseModuleAdapter itemAdapter;
			LogUtil.d("MultiplicityAdapter", "module template:"+module.template+" module product size:"+(module.products==null?"":module.products.size()));
			
			if(module.template.equals(TemplateType.best.toString())) {
				// Only this branch and image_product_ud receive the cache, matching the two holder
				// types removeCachedItem checks.
				itemAdapter = new MbuyBoutiqueAdapter(activity, module, imageLoader, cache,hideMargin);
				adapter = itemAdapter;
			} else if(module.template.equals(TemplateType.new_arrivals.toString())) {
				itemAdapter = new MbuyMultiplicityAdapter(activity, module, imageLoader,hideMargin);
				adapter = itemAdapter;
			} else if(module.template.equals(TemplateType.discovery_banner.toString())) {
				itemAdapter = new DiscoveryAdapter(activity, module, imageLoader,hideMargin);
				adapter = itemAdapter;
			} else if(module.template.equals(TemplateType.discovery_jimu.toString())) {
				itemAdapter = new BrickAdapter(activity, module, imageLoader,hideMargin);
				adapter = itemAdapter;
			} else if(module.template.equals(TemplateType.sellers.toString())) {
				itemAdapter = new MbuySellerAdapter(activity, module, imageLoader,hideMargin);
				adapter = itemAdapter;
			} else if(module.template.equals(TemplateType.single_bg.toString())){
				// single_bg and limit_num both call setType(1001) on their adapter before it is
				// returned.
				MbuyPopularAdapter itemAdapter2 = new MbuyPopularAdapter(activity, module, imageLoader,hideMargin,true);
				itemAdapter2.setType(1001);
				itemAdapter = itemAdapter2;
				adapter = itemAdapter;
			} else if(module.template.equals(TemplateType.aggregative_image.toString())){
				itemAdapter = new AggregativeImageAdapter(activity,module,imageLoader,hideMargin);
				adapter = itemAdapter;
			} else if(module.template.equals(TemplateType.image_product_ud.toString())){
				itemAdapter = new MbuyHomeImgAndProductAdapter(activity, module, imageLoader, cache,hideMargin);
				adapter = itemAdapter;
			} else if(module.template.equals(TemplateType.slide_lr.toString())){
				itemAdapter = new WareSlideAdapter(activity, module, imageLoader, hideMargin);
				adapter = itemAdapter;
			} else if(module.template.equals(TemplateType.limit_num.toString())){
				WorldBuyLimitAdapter itemAdapter2 = new WorldBuyLimitAdapter(activity, module, imageLoader, hideMargin);
				itemAdapter2.setType(1001);
				itemAdapter = itemAdapter2;
				adapter = itemAdapter;
			} else if(module.template.equals(TemplateType.tag_list_display.toString())){
				itemAdapter = new TagListAdapter(activity,module,imageLoader,hideMargin,true);
				adapter = itemAdapter;
			} else if(module.template.equals(TemplateType.multi_slide_image.toString())){
				itemAdapter = new UnitSlideAdapter(activity,module,imageLoader,hideMargin);
				adapter = itemAdapter;
			}
		}
		return adapter;
	}
}
