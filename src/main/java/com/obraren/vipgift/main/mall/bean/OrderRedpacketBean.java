package com.obraren.vipgift.main.mall.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's unopened order red packets: red packets of orders, then of products. The next one to
 * open is the first order, or the first product when no order is left.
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

    public int getTotalNum() {
        return orderList.size() + productList.size();
    }

    /**
     * An Order, an OrderProduct, or null when none is left.
     */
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
     * The red packet of an order: the order id and the rebate it brings.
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
    }

    /**
     * The red packet of a product.
     */
    public static class OrderProduct {
        private long id;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}
