package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.raldator.security.SecurityVerify;

/**
 * Stand-in screen shared by the modules that are not part of this project (metronome, meeting
 * recorder, WeChat caller, soft clean): a plain page under the module's name. It shows the module
 * check's refusal like the real modules do, and a module that needs permissions asks for them
 * through the callback the host handed in, going on only after onSuccess.
 */
public abstract class ModuleScreen extends AppCompatActivity {

    public interface PermissionCallback {
        void request(FragmentActivity activity, String permissionTitle, String permissionContent, String[] permissions,
                     GrantListener listener);
    }

    public interface GrantListener {
        void onSuccess();
    }

    /**
     * Handed from startActivity to the screen it opens.
     */
    public static PermissionCallback pendingCallback;

    public TextView securityView;
    public TextView statusView;

    public static void open(Context context, Class<? extends ModuleScreen> screen, String securityCode,
                            PermissionCallback callback) {
        pendingCallback = callback;
        Intent intent = new Intent(context, screen).putExtra("security", securityCode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public abstract String moduleName();

    public String[] permissions() {
        return new String[0];
    }

    public String permissionContent() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(this);
        title.setText(moduleName());
        title.setTextSize(24);
        title.setTextColor(Color.BLACK);
        page.addView(title);
        securityView = new TextView(this);
        securityView.setText("模块校验失败，请检查校验码");
        securityView.setTextColor(Color.RED);
        boolean isSafe = SecurityVerify.securityPackageName(getPackageName(), getIntent().getStringExtra("security"));
        securityView.setVisibility(isSafe ? TextView.GONE : TextView.VISIBLE);
        page.addView(securityView);
        statusView = new TextView(this);
        statusView.setTextColor(Color.DKGRAY);
        page.addView(statusView);
        setContentView(page);

        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback == null) {
            statusView.setText("已就绪");
        } else {
            statusView.setText("等待授权");
            callback.request(this, moduleName(), permissionContent(), permissions(), () -> statusView.setText("已就绪"));
        }
    }
}
