/*
 * Hosts the project list screen: it inflates a layout with a fragment container and adds a new
 * ProjectFragment into that container on each onCreate.
 */
package cn.rensatix.personal.module.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.rensatix.base.BaseActivity;
import cn.rensatix.personal.R;

/**
 * 我的项目 Activity
 */

public class ProjectActivity extends BaseActivity {

    /**
     * Callers open this screen through this intent, and no extras are attached.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ProjectActivity.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.personal_activity_project);

        ProjectFragment fragment = new ProjectFragment();
        loadFragment(fragment);
    }

    public void loadFragment(ProjectFragment projectFragment) {
        addFragment(R.id.fl_container, projectFragment);
    }
}
