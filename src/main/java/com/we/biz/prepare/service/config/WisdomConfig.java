/*
 * Holds the two remote server settings as a Spring bean named wisdomConfig, with their values
 * injected at startup and exposed through getters and setters. Equality, hash code and string form
 * are all computed from those two string fields. Changing either field through a setter therefore
 * changes how an instance compares and hashes.
 */
package com.we.biz.prepare.service.config;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 智框相关配置信息
 * 
 */
@Component("wisdomConfig")
public class WisdomConfig {

	/**
	 * Spring first resolves the remoteServerUrl placeholder, and only if no such property exists
	 * does it fall back to reading the same key from the configProperties bean.
	 */
	@Value("${remoteServerUrl:#{configProperties['remoteServerUrl']}}")
	public String remoteServerUrl;
	/**
	 * Resolved the same way as remoteServerUrl: placeholder first, configProperties entry as
	 * fallback.
	 */
	@Value("${remoteServerLocal:#{configProperties['remoteServerLocal']}}")
	public String remoteServerLocal;

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this,
				ToStringStyle.DEFAULT_STYLE);
	}

	public String getRemoteServerUrl() {
		return this.remoteServerUrl;
	}

	public String getRemoteServerLocal() {
		return this.remoteServerLocal;
	}

	public void setRemoteServerUrl(String remoteServerUrl) {
		this.remoteServerUrl = remoteServerUrl;
	}

	public void setRemoteServerLocal(String remoteServerLocal) {
		this.remoteServerLocal = remoteServerLocal;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof WisdomConfig))
			return false;
		final WisdomConfig other = (WisdomConfig) o;
		// Asking the other object whether it accepts this one keeps equality symmetric when a
		// subclass overrides canEqual.
		if (!other.canEqual((Object) this))
			return false;
		final Object this$remoteServerUrl = this.getRemoteServerUrl();
		final Object other$remoteServerUrl = other.getRemoteServerUrl();
		if (this$remoteServerUrl == null ? other$remoteServerUrl != null
				: !this$remoteServerUrl.equals(other$remoteServerUrl))
			return false;
		final Object this$remoteServerLocal = this.getRemoteServerLocal();
		final Object other$remoteServerLocal = other.getRemoteServerLocal();
		if (this$remoteServerLocal == null ? other$remoteServerLocal != null
				: !this$remoteServerLocal.equals(other$remoteServerLocal))
			return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof WisdomConfig;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $remoteServerUrl = this.getRemoteServerUrl();
		// Each field folds in as result*59 plus its hash, with null counting as 0, so with both
		// fields null the result is (1*59+0)*59+0 = 3481.
		result = result * PRIME
				+ ($remoteServerUrl == null ? 0 : $remoteServerUrl.hashCode());
		final Object $remoteServerLocal = this.getRemoteServerLocal();
		result = result
				* PRIME
				+ ($remoteServerLocal == null ? 0 : $remoteServerLocal
						.hashCode());
		return result;
	}

}
