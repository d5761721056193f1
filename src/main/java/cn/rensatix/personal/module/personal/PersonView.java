/*
 * View contract; AvatarPresenter calls onAvatarUpdated once a new avatar is accepted and cached.
 */
package cn.rensatix.personal.module.personal;

import cn.rensatix.base.IBaseView;

public interface PersonView extends IBaseView {
    void onAvatarUpdated();
}
