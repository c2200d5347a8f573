/*
 * Serializable wrapper around a list of resource preview entries, with equality and hashing based
 * only on that list.
 */
package com.we.biz.prepare.service.entity;

import java.io.Serializable;
import java.util.List;

import net.tfedu.zhl.cloud.resource.offline.param.ResPreviewInfoDto;

public class ResourceAssemlyBizDto implements Serializable {
    private List<ResPreviewInfoDto> resPreviewInfoList;

    public List<ResPreviewInfoDto> getResPreviewInfoList() {
        return this.resPreviewInfoList;
    }

    public void setResPreviewInfoList(final List<ResPreviewInfoDto> resPreviewInfoList) {
        this.resPreviewInfoList = resPreviewInfoList;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this)
            return true;
        if (!(o instanceof ResourceAssemlyBizDto))
            return false;
        final ResourceAssemlyBizDto other = (ResourceAssemlyBizDto) o;
        // The reverse canEqual check lets a subclass refuse equality with this base type.
        if (!other.canEqual((Object) this))
            return false;
        final Object this$resPreviewInfoList = this.getResPreviewInfoList();
        final Object other$resPreviewInfoList = other.getResPreviewInfoList();
        // Two null lists are equal and a null list never equals a non-null one; otherwise the
        // list's own equals decides.
        if (this$resPreviewInfoList == null ? other$resPreviewInfoList != null : !this$resPreviewInfoList.equals(other$resPreviewInfoList))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ResourceAssemlyBizDto;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $resPreviewInfoList = this.getResPreviewInfoList();
        // The result is 59 plus the list hash, so a null list hashes to 59.
        result = result * PRIME + ($resPreviewInfoList == null ? 0 : $resPreviewInfoList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Uses the list's own toString, and prints null when no list is set.
        return "ResourceAssemlyBizDto(resPreviewInfoList=" + this.getResPreviewInfoList() + ")";
    }
}
