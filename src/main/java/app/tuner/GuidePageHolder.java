package app.tuner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldator.tuner.ui.R;

import g.j.a.c.a;

public class GuidePageHolder implements a {
    @Override
    public View a(Context context, int position, Object p) {
        // p must be a TuningItem or this throws ClassCastException. The page shows only its icon
        // resource and name.
        TuningItem data = (TuningItem) p;
        //加载页面布局
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_guide_page_tuner,null);
        //初始化页面内容
        ImageView ic_tuning = (ImageView) inflate.findViewById(R.id.ic_tuning);
        TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
        ic_tuning.setImageResource(data.iconId);
        tv_name.setText(data.title);

        return inflate;
    }
}
