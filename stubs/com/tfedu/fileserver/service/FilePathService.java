// Stand-in for the file server client's path service; the project only injects it.
package com.tfedu.fileserver.service;

import org.springframework.stereotype.Service;

@Service
public class FilePathService {
}
