package com.obraren.vipgift.main.mall.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The user's unopened order red packets: red packets of orders, then of products. The next one to
 * open is the first order, or the first product when no order is left. Its JSON holds the two
 * lists only.
 */
public class OrderRedpacketBean {

    private List<Order> orderList = new ArrayList<>();
    private List<OrderProduct> productList = new ArrayList<>();

    public List<Order> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<Order> orderList) {
        this.orderList = orderList == null ? new ArrayList<Order>() : orderList;
    }

    public List<OrderProduct> getProductList() {
        return productList;
    }

    public void setProductList(List<OrderProduct> productList) {
        this.productList = productList == null ? new ArrayList<OrderProduct>() : productList;
    }

    @JSONField(serialize = false)
    public int getTotalNum() {
        return orderList.size() + productList.size();
    }

    /**
     * An Order, an OrderProduct, or null when none is left.
     */
    @JSONField(serialize = false)
    public Object getNextOrder() {
        if (!orderList.isEmpty()) {
            return orderList.get(0);
        }
        if (!productList.isEmpty()) {
            return productList.get(0);
        }
        return null;
    }

    public void removeOrder(Object order) {
        if (!orderList.remove(order)) {
            productList.remove(order);
        }
    }

    /**
     * The red packet of an order: the order id and the rebate it brings; equal by the order id.
     */
    public static class Order {
        private String orderId;
        private double rebateMoney;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public double getRebateMoney() {
            return rebateMoney;
        }

        public void setRebateMoney(double rebateMoney) {
            this.rebateMoney = rebateMoney;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Order && Objects.equals(orderId, ((Order) o).orderId);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(orderId);
        }
    }

    /**
     * The red packet of a product, equal by its id.
     */
    public static class OrderProduct {
        private long id;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof OrderProduct && id == ((OrderProduct) o).id;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(id);
        }
    }
}
