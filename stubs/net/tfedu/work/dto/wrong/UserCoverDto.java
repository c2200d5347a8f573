// Stand-in for the platform's student QR cover of the work platform.
package net.tfedu.work.dto.wrong;

import lombok.Data;

@Data
public class UserCoverDto {
    private String fullName;
    private String className;
    private String qrCodeString;
}
