/*
 * View contract for the project list: the presenter hands the loaded projects to showProjects,
 * which also has to handle an empty list.
 */
package cn.rensatix.personal.module.project;

import cn.rensatix.base.IBaseView;
import cn.rensatix.personal.model.Project;

import java.util.List;

/**
 * 条目的view抽象接口
 */

public interface ProjectView extends IBaseView {

    void showProjects(List<Project> list);


}
