// Stand-in for the platform's offline resource export of the resource platform.
package net.tfedu.zhl.cloud.resource.offline.service;

import java.util.List;
import net.tfedu.zhl.cloud.resource.offline.param.ResPreviewInfoDto;
import net.tfedu.zhl.cloud.resource.offline.param.ResourceOfflineParam;

public interface IResourceOfflineBizService {

    List<ResPreviewInfoDto> assembly(List<ResourceOfflineParam> params);
}
