/*
 * Supplies the brand-to-section converter, typed as a converter between BaseResult-wrapped lists
 * so callers never name BrandSectionMapper. Each call creates a new mapper.
 */
package cn.rensatix.home.model.mapping;

import net.api.core.Converter;

import cn.rensatix.base.BaseResult;
import cn.rensatix.home.model.BrandInfo;
import cn.rensatix.home.model.section.Section;

import java.util.List;

public class BrandSectionMapperFactory {
    /**
     * 转换{@link BrandInfo}为品牌分类和市场分类
     */
    public static Converter<BaseResult<List<BrandInfo>>, BaseResult<List<Section>>> create() {
        return new BrandSectionMapper();
    }
}
