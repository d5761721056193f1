/*
 * Maps a result envelope with a DTO payload to one with a VO payload. The code and message are
 * copied unchanged, and only the data goes through the subclass's convertData. A null envelope
 * yields null, and null data stays null, so convertData is never given null.
 */
package cn.rensatix.base.net;

import cn.rensatix.base.BaseResult;

import net.api.core.Converter;

/**
 *
 * 将网络DTO类型转页面VO类型转换器
 * */
public abstract class BaseResultConverter<DTO, VO> implements Converter<BaseResult<DTO>, BaseResult<VO>> {

    @Override
    public BaseResult<VO> convert(BaseResult<DTO> networkDtoBaseResult) {
        if (networkDtoBaseResult != null) {
            BaseResult<VO> voBaseResult = new BaseResult<>();
            voBaseResult.setCode(networkDtoBaseResult.getCode());
            voBaseResult.setMessage(networkDtoBaseResult.getMessage());
            if (networkDtoBaseResult.getData() != null) {
                voBaseResult.setData(convertData(networkDtoBaseResult.getData()));
            }
            return voBaseResult;
        }
        return null;
    }

    public abstract VO convertData(DTO data);
}
