// Stand-in for the platform's student of the user module.
package com.we.base.user.dto;

import lombok.Data;

@Data
public class SimpleUserDetailDto {
    private long userId;
    private String fullName;
}
