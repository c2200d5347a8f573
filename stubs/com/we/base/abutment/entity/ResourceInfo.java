// Stand-in for the platform's resource title and size of the resource platform.
package com.we.base.abutment.entity;

import lombok.NoArgsConstructor;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResourceInfo {
    private String title;
    private String size;
}
