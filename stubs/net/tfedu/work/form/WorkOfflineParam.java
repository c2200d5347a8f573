// Stand-in for the platform's work export param of the work platform.
package net.tfedu.work.form;

import lombok.Data;

@Data
public class WorkOfflineParam {
    private long workId;
    private long releaseId;
    private int moduleType;
    private long userId;
}
