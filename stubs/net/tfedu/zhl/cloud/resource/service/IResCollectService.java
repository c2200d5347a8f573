// Stand-in for the platform's resource collection service of the resource platform.
package net.tfedu.zhl.cloud.resource.service;

import net.tfedu.zhl.cloud.resource.dto.RescollectionDto;

public interface IResCollectService {

    RescollectionDto queryDetailById(long id);
}
