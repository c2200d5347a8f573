// Stand-in for the file server client's settings: the file server's address, from config.properties.
package com.tfedu.fileserver.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class Config {

    @Value("#{configProperties['fileServerUrl']}")
    public String fileServerUrl;
}
