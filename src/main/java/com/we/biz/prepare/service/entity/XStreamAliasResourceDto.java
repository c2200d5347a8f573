/*
 * Registers XML element aliases for resource preview entries and their wrapper on the supplied
 * XStream, which must happen before that instance handles such XML.
 */
package com.we.biz.prepare.service.entity;

import com.thoughtworks.xstream.XStream;

import net.tfedu.zhl.cloud.resource.offline.param.ResPreviewInfoDto;

/**
 * <p>Description: xstream别名类</p>
 */
public class XStreamAliasResourceDto {
    public XStreamAliasResourceDto(final XStream xStream) {
        xStream.alias("resPreviewInfo", ResPreviewInfoDto.class);
        xStream.alias("resourceAssemly", ResourceAssemlyBizDto.class);
    }
}
