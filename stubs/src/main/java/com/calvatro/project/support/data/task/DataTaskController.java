package com.calvatro.project.support.data.task;

import com.calvatro.architecture.odfs.upload.client.OdfsUploadClient;
import com.calvatro.project.model.vo.ObjectResult;
import com.calvatro.project.model.vo.PageResult;
import com.calvatro.project.support.data.IDataStorage;
import com.calvatro.sc.export.AsyncExportConfiguration;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.springframework.context.annotation.Import;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.InputStreamResource;
import org.springframework.core.io.Resource;
import org.springframework.http.ContentDisposition;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the data framework's task controller: the current company's import and export
 * tasks and their files, and the files kept in the ODFS stand-in's folder. Importing it also
 * brings in the async export list ({@link AsyncExportConfiguration}).
 */
@RestController
@RequestMapping("/dataTask")
@Import(AsyncExportConfiguration.class)
public class DataTaskController {

    private static final MediaType XLSX = MediaType.parseMediaType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");

    private final DataTaskManager dataTaskManager;
    private final IDataStorage dataStorage;

    public DataTaskController(DataTaskManager dataTaskManager, IDataStorage dataStorage) {
        this.dataTaskManager = dataTaskManager;
        this.dataStorage = dataStorage;
    }

    /** A page of tasks, newest first; taskType 1 import, 2 export; bizType the import or export type. */
    @RequestMapping(value = "/list", method = {RequestMethod.GET, RequestMethod.POST})
    public PageResult<DataTask> list(@RequestParam(value = "taskType", required = false) Integer taskType,
                                     @RequestParam(value = "bizType", required = false) String bizType,
                                     @RequestParam(value = "page", defaultValue = "1") int page,
                                     @RequestParam(value = "limit", defaultValue = "20") int limit) {
        return PageResult.ok(dataTaskManager.listPage(taskType, bizType, page, limit));
    }

    /** One task (data null when it is not the company's). */
    @GetMapping("/get")
    public ObjectResult<DataTask> get(@RequestParam("id") Long id) {
        return ObjectResult.ok(dataTaskManager.get(id));
    }

    /** The task's result file: the export, or the import's failed rows. */
    @GetMapping("/download")
    public ResponseEntity<Resource> download(@RequestParam("id") Long id) throws IOException {
        DataTask task = dataTaskManager.get(id);
        if (task == null || task.getResultFile() == null) {
            return ResponseEntity.notFound().build();
        }
        String name = task.getResultFileName() != null ? task.getResultFileName() : task.getFileName();
        return attachment(name, new InputStreamResource(dataStorage.open(task.getResultFile())));
    }

    /** A file kept in the ODFS stand-in, by the path of its URL. */
    @GetMapping("/file/{pool}/{day}/{name:.+}")
    public ResponseEntity<Resource> file(@PathVariable("pool") String pool, @PathVariable("day") String day,
                                         @PathVariable("name") String name) {
        File file = OdfsUploadClient.getInstanceFromConfig().getLocalFile(pool + "/" + day + "/" + name);
        if (file == null) {
            return ResponseEntity.notFound().build();
        }
        return attachment(name, new FileSystemResource(file));
    }

    private static ResponseEntity<Resource> attachment(String name, Resource body) {
        String filename = name == null ? "file" : name;
        return ResponseEntity.ok()
                .header(HttpHeaders.CONTENT_DISPOSITION,
                        ContentDisposition.attachment().filename(filename, StandardCharsets.UTF_8).build().toString())
                .contentType(filename.toLowerCase().endsWith(".xlsx") ? XLSX : MediaType.APPLICATION_OCTET_STREAM)
                .body(body);
    }
}
