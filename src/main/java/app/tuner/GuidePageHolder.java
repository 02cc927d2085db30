/*
 * Builds one banner page per TuningItem by inflating a layout and filling its image and text views
 * from the item.
 */
package app.tuner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.banner.holder.BannerViewHolder;
import com.raldator.tuner.ui.R;

public class GuidePageHolder implements BannerViewHolder<TuningItem> {
    @Override
    public View createView(Context context, int position, TuningItem data) {
        // The page shows only the item's icon resource and name.
        //加载页面布局
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_guide_page_tuner,null);
        //初始化页面内容
        ImageView ic_tuning = inflate.findViewById(R.id.ic_tuning);
        TextView tv_name = inflate.findViewById(R.id.tv_name);
        ic_tuning.setImageResource(data.iconId);
        tv_name.setText(data.title);

        return inflate;
    }
}
