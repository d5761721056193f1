/*
 * Turns personal-page calls into observables from the PersonalApi service: updateUserInfo
 * serializes a map with toJson for editUser, and uploadImage wraps a file as a multipart part for
 * uploadPic.
 */
package cn.rensatix.personal.module.personal;

import cn.rensatix.base.BaseApi;
import cn.rensatix.base.BaseResult;
import cn.rensatix.personal.api.PersonalApi;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.Map;

/**
 * 个人页网络操作Model
 */
public class PersonModel extends BaseApi<PersonalApi> {
    static {
        MediaType.parse("image/png");
    }

    /**
     * 更新用户信息
     */
    public Observable<BaseResult<String>> updateUserInfo(Map<?, ?> map){
        return service.editUser(toJson(map));
    }
    public Observable<BaseResult<String>> uploadImage(File imagefile, String fieldName){
        return service.uploadPic(buildImagePart(imagefile,fieldName));
    }

    @Override
    protected Class<PersonalApi> getServiceClass() {
        return PersonalApi.class;
    }
    protected MultipartBody.Part buildImagePart(File imagefile, String fieldName) {
        // The part is always typed image/png, whatever the file holds; for example, field "pic"
        // and avatar.jpg give form data named "pic" with file name avatar.jpg.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"),imagefile);
        return MultipartBody.Part.createFormData(fieldName, imagefile.getName(), fileBody);
    }
}
