// Stand-in for the platform's school of the user module.
package com.we.biz.user.dto;

import lombok.Data;

@Data
public class SchoolInfoDto {
    private long id;
    private String name;
}
