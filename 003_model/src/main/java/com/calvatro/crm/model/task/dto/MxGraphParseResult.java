/*
 * Collects what parsing a graph diagram yields: its vertex and edge cells, edges indexed by their
 * source and by their target, the start vertices, and vertex IDs grouped into batches for
 * execution. Every setter stores the given reference and every getter returns it, so the lists and
 * maps are shared with callers rather than copied.
 */
package com.calvatro.crm.model.task.dto;

import java.util.List;
import java.util.Map;

public class MxGraphParseResult {
    // 点集合
    private List<MxCell> vertexMxCells;

    // 边集合
    private List<MxCell> edgeMxCells;

    // 起始点对应的边
    private Map<String,List<MxCell>> sourceEdgeMap;

    // 目标节点对应的边
    private Map<String,List<MxCell>> targetEdgeMap;

    // 起始点集合
    private List<MxCell> startVertexMxCells;

    // 按批次执行的任务ID
    private List<List<String>> batchFlowVertexIds;


    public List<MxCell> getVertexMxCells() {
        return vertexMxCells;
    }

    public void setVertexMxCells(List<MxCell> vertexMxCells) {
        this.vertexMxCells = vertexMxCells;
    }

    public List<MxCell> getEdgeMxCells() {
        return edgeMxCells;
    }

    public void setEdgeMxCells(List<MxCell> edgeMxCells) {
        this.edgeMxCells = edgeMxCells;
    }

    public Map<String, List<MxCell>> getSourceEdgeMap() {
        return sourceEdgeMap;
    }

    public void setSourceEdgeMap(Map<String, List<MxCell>> sourceEdgeMap) {
        this.sourceEdgeMap = sourceEdgeMap;
    }

    public Map<String, List<MxCell>> getTargetEdgeMap() {
        return targetEdgeMap;
    }

    public void setTargetEdgeMap(Map<String, List<MxCell>> targetEdgeMap) {
        this.targetEdgeMap = targetEdgeMap;
    }

    public List<MxCell> getStartVertexMxCells() {
        return startVertexMxCells;
    }

    public void setStartVertexMxCells(List<MxCell> startVertexMxCells) {
        this.startVertexMxCells = startVertexMxCells;
    }

    /**
     * The outer list is the sequence of batches, and each inner list holds the vertex IDs in one
     * batch. This class neither fills nor orders it; the code that sets it decides both.
     */
    public List<List<String>> getBatchFlowVertexIds() {
        return batchFlowVertexIds;
    }

    public void setBatchFlowVertexIds(List<List<String>> batchFlowVertexIds) {
        this.batchFlowVertexIds = batchFlowVertexIds;
    }
}
