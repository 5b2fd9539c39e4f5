package com.calvatro.crm.business.service.task.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.calvatro.crm.business.exception.CrmException;
import com.calvatro.crm.business.exception.ErrorCodeEnum;
import com.calvatro.crm.model.task.dto.MxCell;
import com.calvatro.crm.model.task.dto.MxGraphParseResult;
import com.calvatro.crm.model.task.dto.NodeData;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the task flow graph the page draws (mxGraph XML: mxCell elements, a vertex with
 * vertex="1" and its node code as style, an edge with edge="1", source and target) and the node
 * values the page sends with it (a JSON object keyed by page node id).
 * <p>
 * The flows of the result are the connected parts of the graph, each in run order: a node comes
 * after every node it depends on, ties kept in the order of the XML.
 */
public final class MxGraphParser {

    /**
     * The XML marks a cell as vertex or edge with the text "1"; any other value, or no attribute,
     * counts as not set.
     */
    private static final String VALUE_ONE = "1";

    private MxGraphParser() {
    }

    /**
     * Parses the graph into vertices, edges, edge lookups by source and by target, start vertices
     * (no incoming edge) and the flows in run order. An edge that does not name both its source
     * and its target connects nothing and is left out; a graph with a cycle has no run order and
     * is refused.
     */
    public static MxGraphParseResult parseXmlToResult(String xml) throws Exception {
        Document document = parseDocument(xml);
        List<MxCell> vertexMxCells = new ArrayList<>();
        List<MxCell> edgeMxCells = new ArrayList<>();
        // The cells come in document order, and that order is the tie order of the flows.
        NodeList cells = document.getElementsByTagName("mxCell");
        for (int i = 0; i < cells.getLength(); i++) {
            Element cell = (Element) cells.item(i);
            MxCell mxCell = new MxCell();
            mxCell.setId(attribute(cell, "id"));
            mxCell.setStyle(attribute(cell, "style"));
            mxCell.setSource(attribute(cell, "source"));
            mxCell.setTarget(attribute(cell, "target"));
            // A cell with vertex="1" is a vertex even if it also has edge="1". Cells marked
            // neither way are dropped.
            if (VALUE_ONE.equals(cell.getAttribute("vertex"))) {
                vertexMxCells.add(mxCell);
            } else if (VALUE_ONE.equals(cell.getAttribute("edge"))
                    && mxCell.getSource() != null && mxCell.getTarget() != null) {
                edgeMxCells.add(mxCell);
            }
        }

        // Linked maps keep each id in the order its first edge appears in the XML.
        Map<String, List<MxCell>> sourceEdgeMap = new LinkedHashMap<>();
        Map<String, List<MxCell>> targetEdgeMap = new LinkedHashMap<>();
        for (MxCell edge : edgeMxCells) {
            sourceEdgeMap.computeIfAbsent(edge.getSource(), k -> new ArrayList<>()).add(edge);
            targetEdgeMap.computeIfAbsent(edge.getTarget(), k -> new ArrayList<>()).add(edge);
        }

        List<MxCell> startVertexMxCells = new ArrayList<>();
        for (MxCell vertex : vertexMxCells) {
            // An edge whose source is not a vertex still makes its target a non-start here, though
            // batchFlows ignores that edge.
            if (!targetEdgeMap.containsKey(vertex.getId())) {
                startVertexMxCells.add(vertex);
            }
        }

        MxGraphParseResult result = new MxGraphParseResult();
        result.setVertexMxCells(vertexMxCells);
        result.setEdgeMxCells(edgeMxCells);
        result.setSourceEdgeMap(sourceEdgeMap);
        result.setTargetEdgeMap(targetEdgeMap);
        result.setStartVertexMxCells(startVertexMxCells);
        result.setBatchFlowVertexIds(batchFlows(vertexMxCells, edgeMxCells));
        return result;
    }

    /**
     * The node values by page node id; none for a blank text.
     */
    public static Map<String, NodeData> parseNodeValuesToObject(String nodeValues) {
        if (StringUtils.isBlank(nodeValues)) {
            return new LinkedHashMap<>();
        }
        // The LinkedHashMap keeps the keys in the order of the JSON text.
        return JSON.parseObject(nodeValues, new TypeReference<LinkedHashMap<String, NodeData>>() {
        });
    }

    /**
     * The node values by page node id, each kept as its own JSON text; none for a blank text.
     */
    public static Map<String, String> parseNodeValuesToJsonString(String nodeValues) {
        Map<String, String> result = new LinkedHashMap<>();
        if (StringUtils.isBlank(nodeValues)) {
            return result;
        }
        // OrderedField keeps the keys in text order, so the result map follows the page's order.
        JSONObject values = JSON.parseObject(nodeValues, Feature.OrderedField);
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            // A JSON null stays a null value rather than becoming the text "null".
            result.put(entry.getKey(), entry.getValue() == null ? null : JSON.toJSONString(entry.getValue()));
        }
        return result;
    }

    private static Document parseDocument(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        // Any DOCTYPE fails the parse, so the text cannot declare entities or point at external
        // ones.
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        factory.setExpandEntityReferences(false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        return builder.parse(new InputSource(new StringReader(xml)));
    }

    /** The attribute's value, or null where the element has none. */
    private static String attribute(Element element, String name) {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    /**
     * Splits the vertices into their connected parts (in the order of each part's first vertex in
     * the XML) and orders each part so that every vertex follows the sources of its incoming
     * edges.
     */
    private static List<List<String>> batchFlows(List<MxCell> vertexMxCells, List<MxCell> edgeMxCells) {
        int size = vertexMxCells.size();
        Map<String, Integer> indexOf = new HashMap<>();
        for (int i = 0; i < size; i++) {
            // With a duplicated id, only the first vertex gets edges. The later one becomes a flow
            // of its own holding the same id.
            indexOf.putIfAbsent(vertexMxCells.get(i).getId(), i);
        }
        // Union-find: a slot equal to its own index is the root of a part.
        int[] parent = new int[size];
        for (int i = 0; i < size; i++) {
            parent[i] = i;
        }
        List<List<Integer>> next = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            next.add(new ArrayList<>());
        }
        int[] inDegree = new int[size];
        for (MxCell edge : edgeMxCells) {
            Integer from = indexOf.get(edge.getSource());
            Integer to = indexOf.get(edge.getTarget());
            // An edge naming an id that is not a vertex neither joins parts nor adds to an
            // in-degree.
            if (from == null || to == null) {
                continue;
            }
            next.get(from).add(to);
            inDegree[to]++;
            // Linking roots merges whole parts. Direction is ignored here, so A→B and B→A join the
            // same way.
            parent[find(parent, from)] = find(parent, to);
        }

        // Roots are met in index order, so the parts come out in order of each part's first vertex
        // in the XML.
        Map<Integer, List<Integer>> parts = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            parts.computeIfAbsent(find(parent, i), k -> new ArrayList<>()).add(i);
        }
        List<List<String>> flows = new ArrayList<>();
        for (List<Integer> part : parts.values()) {
            // The smallest index runs first among the vertices that are ready together. Example:
            // XML order C, A, B with edges A→C and B→C gives A, B, C.
            PriorityQueue<Integer> ready = new PriorityQueue<>();
            for (Integer i : part) {
                if (inDegree[i] == 0) {
                    ready.add(i);
                }
            }
            List<String> flow = new ArrayList<>();
            while (!ready.isEmpty()) {
                int i = ready.poll();
                flow.add(vertexMxCells.get(i).getId());
                for (Integer to : next.get(i)) {
                    // A repeated edge is counted twice and listed twice, so the two cancel out.
                    if (--inDegree[to] == 0) {
                        ready.add(to);
                    }
                }
            }
            // Vertices on or behind a cycle never reach in-degree zero. Example: A→B with B→A
            // gives an empty flow for a part of two, which is refused.
            if (flow.size() < part.size()) {
                throw new CrmException("营销任务流程图存在环路，无法确定执行顺序", ErrorCodeEnum.WRONG_PARAM.getCode());
            }
            flows.add(flow);
        }
        return flows;
    }

    private static int find(int[] parent, int i) {
        while (parent[i] != i) {
            // Path halving: each step points a vertex at its grandparent, which shortens later
            // lookups.
            parent[i] = parent[parent[i]];
            i = parent[i];
        }
        return i;
    }
}
