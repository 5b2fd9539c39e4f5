/*
 * Exports user interests card binding records for the "userInterestsCardLogExport" task type.
 * listExportData runs the caller's select SQL with the request parameters plus the current company
 * id, paged through PageHelper. It wraps each result map as a DataExportItem and adds dictionary
 * names and a formatted bind time. The getters give the storage and async-aware beans to the base
 * class.
 */
package com.calvatro.crm.business.support.data.expt;

import com.github.pagehelper.PageHelper;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.mapper.interests.UserInterestsCardMapper;
import com.calvatro.project.support.cache.DictUtils;
import com.calvatro.project.support.data.IDataStorage;
import com.calvatro.project.support.data.expt.IAsyncDataExportAware;
import com.calvatro.project.support.data.impl.DataTaskExportHandler;
import com.calvatro.project.support.data.model.DataExportItem;
import com.calvatro.project.support.data.model.DataExportParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

@Component
public class UserInterestsCardLogExportHandler extends DataTaskExportHandler<DataExportItem> {

    @Resource
    private IDataStorage dataStorage;

    @Resource
    private IAsyncDataExportAware dataExportAware;

    @Resource
    private UserInterestsCardMapper userInterestsCardMapper;

    @Override
    public  List<DataExportItem>  listExportData(int currentPage, int pageSize, DataExportParam dataExportParams) {
        Map  args =dataExportParams.getParameters();

        //进行数据拼接
        PageHelper.offsetPage(currentPage, pageSize, false);
        List<DataExportItem> returnList = new ArrayList<>();
        // The company id from the system context is written into the caller's own parameter map,
        // so the SQL can filter on it and the map keeps the value afterwards.
        args.put("companyId", SystemContext.getCompanyId());
        // The offset paging set just above, with no count query, applies to this mapper call
        // because it is the next query on the thread.
        List<Map<String,Object>>  list  = this.userInterestsCardMapper.listMapBySql(dataExportParams.getSelectSql() , args);

        // When the page is empty, an empty list is returned and no formatting is done.
        if(CollectionUtils.isEmpty(list)){
            return returnList;
        }



         list.stream().forEach(x->{
             returnList.add(DataExportItem.of(x));

        });

        if(CollectionUtils.isNotEmpty(list)){

            // The formatter is created per call and used only inside this loop.
            SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // receiveType is looked up as an integer in the RECEIVE_TYPE dictionary and
            // bindChannel as a string in SYS_CHANNEL. The names go into new Str columns next to
            // the raw values, and bindTime gets a text copy in bindTimeStr.
            for(DataExportItem item :returnList){
                //获取其他需要动态字段
                Integer integer = item.getInteger("receiveType");
                String name = DictUtils.getName("RECEIVE_TYPE", integer);
                item.put("receiveTypeStr",name);
                String  bindChannel = item.getString("bindChannel");
                String bindChannelStr = DictUtils.getName("SYS_CHANNEL", bindChannel);
                item.put("bindChannelStr",bindChannelStr);
                Date bindTime = item.getDate("bindTime");
                String format = simpleDateFormat.format(bindTime);
                item.put("bindTimeStr",format);

            }

        }


        return returnList;
    }

    @Override
    protected   IDataStorage getDataStorage() {
        return dataStorage;
    }

    @Override
    public IAsyncDataExportAware getAsyncDataExportAware() {
        return dataExportAware;
    }

    @Override
    public String getExportType() {
        return "userInterestsCardLogExport";
    }
}
