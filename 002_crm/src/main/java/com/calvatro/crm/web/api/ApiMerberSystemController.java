/*
 * Serves a POST endpoint that builds three sample member-system records, each stamped with a
 * creation time about one second after the previous one. It adds them out of creation order, sorts
 * them earliest first by creation time, and returns them wrapped in a success result.
 */
package com.calvatro.crm.web.api;

import com.calvatro.crm.base.BasicResult;
import com.calvatro.crm.model.user.dto.MerberSystemDTO;
import com.calvatro.crm.model.user.po.MerberSystemPO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/memberInstitution")
public class ApiMerberSystemController {
    /**
     * 查询会员体系列表
     */
    @PostMapping("queryMerberInstitutionList")
    public BasicResult<List<MerberSystemPO>> queryMerberList(@RequestBody MerberSystemDTO merberSystemDTO) throws InterruptedException {
        List<MerberSystemPO> memberSystems=new ArrayList<>();
        MerberSystemPO t1=new MerberSystemPO();
        t1.setTitle("1");
        t1.setCreateTime(new Date());
        // The one-second pause gives each record a distinct creation time, so the sort has a
        // strict order. It also delays the response by about two seconds.
        Thread.sleep(1000);
        MerberSystemPO t2=new MerberSystemPO();
        t2.setTitle("2");
        t2.setCreateTime(new Date());
        Thread.sleep(1000);
        MerberSystemPO t3=new MerberSystemPO();
        t3.setTitle("3");
        t3.setCreateTime(new Date());
        // The records are added as 2, 1, 3, so the returned order 1, 2, 3 comes from the sort.
        memberSystems.add(t2);
        memberSystems.add(t1);
        memberSystems.add(t3);
        List<MerberSystemPO> list= descByStartTime(memberSystems);
        return BasicResult.success(list);
    }

    public List<MerberSystemPO> descByStartTime(List<MerberSystemPO> list){
        // Sorts the given list in place and returns that same list. A null createTime would throw
        // NullPointerException in compare.
        Collections.sort(list, new Comparator<MerberSystemPO>() {
            @Override
            public int compare(MerberSystemPO o1, MerberSystemPO o2) {
                if (o1.getCreateTime().before( o2.getCreateTime())) return -1;
                // Equal times give 0, and Collections.sort is stable, so ties keep their insertion
                // order.
                if (o1.getCreateTime().equals( o2.getCreateTime())) return 0;
                return 1;
            }
        });
        return list;
    }
}
