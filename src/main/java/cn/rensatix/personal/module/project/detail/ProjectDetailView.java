/*
 * View contract for the detail screen; the fragment's showDetail treats a null detail as empty.
 */
package cn.rensatix.personal.module.project.detail;

import cn.rensatix.base.IBaseView;
import cn.rensatix.personal.model.ProjectDetail;

/**
 * 条目的view抽象接口
 */

public interface ProjectDetailView extends IBaseView {

    void showDetail(ProjectDetail detail);
}
