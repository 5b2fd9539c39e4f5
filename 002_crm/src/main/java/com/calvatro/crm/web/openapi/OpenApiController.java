package com.calvatro.crm.web.openapi;

import com.calvatro.project.support.base.controller.BaseController;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 开放接口类
 */
@RestController
@RequestMapping("openApi")
public abstract class OpenApiController extends BaseController {
}
